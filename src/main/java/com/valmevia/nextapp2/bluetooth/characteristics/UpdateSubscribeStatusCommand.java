package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.valmevia.nextapp2.event.impl.BluetoothErrorUpdatingEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

public class UpdateSubscribeStatusCommand extends BluetoothCommand{

    private BluetoothGattCharacteristic characteristicUpdateStatus;

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(200);
            }
        } catch (InterruptedException e) {
            // error
        }
        try {
            characteristicUpdateStatus = mGatt.getService(DeviceProfile.UPDATE_SERVICE).getCharacteristic(DeviceProfile.UPDATE_STATUS_CHAR);
            // Reads the status once and then enables notifications. A successful read posts
            // BLEUpdateStep2Event, and later notifications post BluetoothUpdateDeviceEvent.
            mGatt.readCharacteristic(characteristicUpdateStatus);
            boolean exito = mGatt.setCharacteristicNotification(characteristicUpdateStatus, true);
            // As for the block in progress, the robot notifies only once the descriptor is written.
            BluetoothGattDescriptor descriptor = characteristicUpdateStatus.getDescriptor(SequenceSubscribeBlockInProgressCommand.NEXT_CHARACTERISTIC_CONFIGURATION_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mGatt.writeDescriptor(descriptor);
            // Only a false from setCharacteristicNotification or an exception posts an error. The
            // read's and the descriptor write's return values are ignored.
            if (!exito)
                EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
        } catch (Exception e) {
            EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
        }
    }
}
