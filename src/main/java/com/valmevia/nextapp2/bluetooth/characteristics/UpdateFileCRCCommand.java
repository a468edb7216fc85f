/*
 * execute only pauses the calling thread for up to 500 ms and returns; nothing is written to the
 * robot and no event is posted.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class UpdateFileCRCCommand extends BluetoothCommand{

    private BluetoothGattCharacteristic characteristicUpdateCRC;

    private String crc = "";

    @Override
    public void execute(BluetoothGatt mGatt,Object param1,Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(500);
            }
        } catch (InterruptedException e) {
            // error
        }
    }
}
