package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valmevia.nextapp2.event.impl.BLEDequeueEvent;
import com.valmevia.nextapp2.util.DeviceProfile;

import org.greenrobot.eventbus.EventBus;

public class UpdateReadRobotVersionCommand extends BluetoothCommand {

    private BluetoothGattCharacteristic characteristicRobotVersion;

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
            characteristicRobotVersion = mGatt.getService(DeviceProfile.UPDATE_SERVICE).getCharacteristic(DeviceProfile.UPDATE_ROBOT_VERSION_CHAR);
            // The value arrives in GattCallback.onCharacteristicRead, which posts a dequeue event.
            // Errors here post the dequeue event themselves, so the queue moves on.
            mGatt.readCharacteristic(characteristicRobotVersion);
        } catch (Exception e) {
            EventBus.getDefault().post(new BLEDequeueEvent());
        }
    }
}
