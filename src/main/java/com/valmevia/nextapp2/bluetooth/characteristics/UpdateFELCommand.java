/*
 * Writes the text FEL with a trailing zero byte, four bytes in all, to the FEL characteristic of
 * the update service after a pause of up to 500 ms.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valmevia.nextapp2.event.impl.BluetoothErrorUpdatingEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

public class UpdateFELCommand extends BluetoothCommand{

    private BluetoothGattCharacteristic characteristicUpdateFEL;

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(500);
            }
        } catch (InterruptedException e) {
            // error
        }

        try {
            String fel = "FEL";
            byte[] fin = "\0".getBytes();
            byte[] st = fel.getBytes();
            byte[] packets = new byte[st.length + fin.length];
            System.arraycopy(st, 0, packets, 0, st.length);
            System.arraycopy(fin, 0, packets, st.length, fin.length);
            characteristicUpdateFEL = mGatt.getService(DeviceProfile.UPDATE_SERVICE).getCharacteristic(DeviceProfile.UPDATE_FEL_CHAR);
            // The default write type asks the robot for a response; GattCallback answers the write
            // callback for this characteristic with only a dequeue event.
            characteristicUpdateFEL.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            characteristicUpdateFEL.setValue(packets);
            boolean exito = mGatt.writeCharacteristic(characteristicUpdateFEL);
            // A refused write or an exception, such as from a missing service, posts
            // BluetoothErrorUpdatingEvent and no dequeue event.
            if (!exito)
                EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
        } catch (Exception e) {
            EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
        }
    }
}
