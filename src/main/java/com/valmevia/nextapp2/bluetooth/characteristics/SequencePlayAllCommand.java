/*
 * Sends one caller-supplied byte block to the sequence block characteristic as a write without
 * response, after a pause of up to 10 ms.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valmevia.nextapp2.event.impl.BluetoothErrorPlaySequenceEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

/**
 * Play multiple block sequence
 */
public class SequencePlayAllCommand extends BluetoothCommand {

    private BluetoothGattCharacteristic characteristicPlay;

    private byte[] packets;

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            // Waiting on the current thread's own monitor pauses the caller up to 10 ms; an
            // interrupt ends the pause early and is ignored.
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(10);
            }
        } catch (InterruptedException e) {
            // error
        }
        try {
            // param1 must be a byte array; anything else throws and is reported as
            // BluetoothErrorPlaySequenceEvent, the same event as a refused write or a missing
            // service.
            packets = (byte[]) param1;

            characteristicPlay = mGatt.getService(DeviceProfile.SEQUENCE_SERVICE).getCharacteristic(DeviceProfile.SEQUENCE_BLOCK_CHAR);

            characteristicPlay.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

            characteristicPlay.setValue(packets);
            boolean exito = mGatt.writeCharacteristic(characteristicPlay);
            if (!exito)
                EventBus.getDefault().post(new BluetoothErrorPlaySequenceEvent());
        } catch (Exception e) {
            EventBus.getDefault().post(new BluetoothErrorPlaySequenceEvent());
        }
    }
}
