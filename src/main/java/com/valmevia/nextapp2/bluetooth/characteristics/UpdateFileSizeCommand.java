/*
 * Sends the update file's length as decimal text plus a zero byte to the size characteristic of
 * the update service, written with response after a pause of up to 200 ms.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valmevia.nextapp2.event.impl.BluetoothErrorUpdatingEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

public class UpdateFileSizeCommand extends BluetoothCommand {

    private long fileLength = 0L;

    private BluetoothGattCharacteristic characteristicUpdateSize;

    @Override
    public void execute(BluetoothGatt mGatt, Object param1, Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(200);
            }
        } catch (InterruptedException e) {
            // error
        }
        try {
            // param1 must be a Long: null or another type throws and is reported as
            // BluetoothErrorUpdatingEvent, as is a refused write.
            fileLength = (Long) param1;
            // A length of 20480 becomes the five characters 20480 plus a zero byte, six bytes in
            // all.
            String tamanio = "" + fileLength;
            byte[] fin = "\0".getBytes();
            byte[] st = tamanio.getBytes();
            byte[] packets = new byte[st.length + fin.length];
            System.arraycopy(st, 0, packets, 0, st.length);
            System.arraycopy(fin, 0, packets, st.length, fin.length);
            characteristicUpdateSize = mGatt.getService(DeviceProfile.UPDATE_SERVICE).getCharacteristic(DeviceProfile.UPDATE_SIZE_CHAR);
            // With the default write type the robot acknowledges, and GattCallback's write
            // callback for this characteristic posts dequeue and update step 4.
            characteristicUpdateSize.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            characteristicUpdateSize.setValue(packets);
            boolean exito = mGatt.writeCharacteristic(characteristicUpdateSize);
            if (!exito)
                EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
        } catch (Exception e) {
            EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
        }
    }
}
