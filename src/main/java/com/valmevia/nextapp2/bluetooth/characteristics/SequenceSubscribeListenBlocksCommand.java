/*
 * execute only pauses the calling thread for up to 1000 ms and returns; it writes nothing and
 * posts no event, whatever the parameters.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class SequenceSubscribeListenBlocksCommand extends BluetoothCommand {

    private BluetoothGattCharacteristic characteristicListenBlocks;

    @Override
    public void execute(BluetoothGatt mGatt, Object param1, Object param2) {
        try {
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(1000);
            }
        } catch (InterruptedException e) {
            // error
        }
    }
}
