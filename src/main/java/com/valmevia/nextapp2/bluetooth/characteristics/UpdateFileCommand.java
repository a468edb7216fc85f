/*
 * Sends one chunk of update file data, passed as a byte array in param1, to the file
 * characteristic of the update service without response, after a pause of up to 100 ms.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valmevia.nextapp2.event.impl.BluetoothErrorWritingUpdateEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

public class UpdateFileCommand extends BluetoothCommand {

    private byte[] packets;

    private BluetoothGattCharacteristic characteristicUpdateData;

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(100);
            }
        } catch (InterruptedException e) {
            // error
        }
        try {
            // A non-array param1, a missing service or a refused write all post
            // BluetoothErrorWritingUpdateEvent; the write callback for this characteristic makes
            // GattCallback post dequeue and update step 6.
            packets = (byte[]) param1;
            characteristicUpdateData = mGatt.getService(DeviceProfile.UPDATE_SERVICE).getCharacteristic(DeviceProfile.UPDATE_FILE_CHAR);
            characteristicUpdateData.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristicUpdateData.setValue(packets);
            boolean exito = mGatt.writeCharacteristic(characteristicUpdateData);
            if (!exito)
                EventBus.getDefault().post(new BluetoothErrorWritingUpdateEvent());
        } catch (Exception e) {
            EventBus.getDefault().post(new BluetoothErrorWritingUpdateEvent());
        }
    }
}
