/*
 * Writes the ACTION_PLAY text followed by one zero byte to the sequence block characteristic
 * without response, reporting a refused write or any exception as BluetoothErrorPlaySequenceEvent.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valmevia.nextapp2.event.impl.BluetoothErrorPlaySequenceEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the START command to play a sequence
 */
public class SequencePlayCommand extends BluetoothCommand {

    private BluetoothGattCharacteristic characteristicPlay;

    String play = DeviceProfile.ACTION_PLAY;

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(10);
            }
        } catch (InterruptedException e) {
            // error
        }
        // The packet is the action's bytes in the platform charset then a single zero byte, so a
        // five-character action gives six bytes; param1 and param2 are ignored.
        byte[] fin = "\0".getBytes();
        byte[] st = play.getBytes();
        byte[] packets = new byte[st.length + fin.length];
        System.arraycopy(st, 0, packets, 0, st.length);
        System.arraycopy(fin, 0, packets, st.length, fin.length);
        try {

            // getService returns null for a missing service, and the resulting exception is caught
            // and reported like a refused write.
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
