package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.valmevia.nextapp2.util.DeviceProfile;

import java.util.UUID;

public class SequenceSubscribeBlockInProgressCommand extends BluetoothCommand{

    static final UUID NEXT_CHARACTERISTIC_CONFIGURATION_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothGattCharacteristic characteristicBlockInProgress;

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                // Waits 500 ms first. An interrupt cuts the wait short and execution carries on.
                Thread.currentThread().wait(500);
            }
        } catch (InterruptedException e) {
            // error
        }

        try {
            characteristicBlockInProgress = mGatt.getService(DeviceProfile.SEQUENCE_SERVICE).getCharacteristic(DeviceProfile.SEQUENCE_BLOCK_IN_PROGRESS_CHAR);
            // Reads the current value before enabling notifications, and GattCallback turns a
            // successful read into BLEPlayEvent. Failures here post no event. The robot sends
            // notifications only once its configuration descriptor enables them.
            mGatt.readCharacteristic(characteristicBlockInProgress);
            mGatt.setCharacteristicNotification(characteristicBlockInProgress, true);
            BluetoothGattDescriptor descriptor = characteristicBlockInProgress.getDescriptor(NEXT_CHARACTERISTIC_CONFIGURATION_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mGatt.writeDescriptor(descriptor);
        } catch (Exception e) {
        }
    }
}
