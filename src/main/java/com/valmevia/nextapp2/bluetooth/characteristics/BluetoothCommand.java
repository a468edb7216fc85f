/*
 * Base for commands; execute does nothing unless a subclass overrides it.
 */
package com.valmevia.nextapp2.bluetooth.characteristics;

import android.bluetooth.BluetoothGatt;

abstract public class BluetoothCommand {
    public void execute(BluetoothGatt mGatt,Object param1,Object param2){};
}
