package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valmevia.nextapp2.event.impl.BLEDequeueEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

public class VolumeCommand extends BluetoothCommand {

    private BluetoothGattCharacteristic characteristicVolume;

    private long volume = 100L;

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                // Waits 500 ms before writing.
                Thread.currentThread().wait(500);
            }
        } catch (InterruptedException e) {
            // error
        }
        try {
            // param1 must be a Long, sent as decimal text plus a zero byte, so 100 gives 4 bytes.
            // An exception posts the dequeue event, so the queue moves on; a refused write posts
            // no event.
            volume = (Long) param1;
            String vol = "" + volume;
            byte[] fin = "\0".getBytes();
            byte[] st = vol.getBytes();
            byte[] packets = new byte[st.length + fin.length];
            System.arraycopy(st, 0, packets, 0, st.length);
            System.arraycopy(fin, 0, packets, st.length, fin.length);
            characteristicVolume = mGatt.getService(DeviceProfile.VOLUME_SERVICE).getCharacteristic(DeviceProfile.VOLUME_VALUE_CHAR);
            characteristicVolume.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            characteristicVolume.setValue(packets);
            mGatt.writeCharacteristic(characteristicVolume);
        } catch (Exception e) {
            EventBus.getDefault().post(new BLEDequeueEvent());
        }
    }
}
