/*
 * Wraps an Android platform BluetoothDevice in a final field, handed back unchanged by getDevice;
 * the constructor accepts null without checks.
 */
package com.valmevia.nextapp2.event.impl;

import android.bluetooth.BluetoothDevice;

import com.valmevia.nextapp2.event.Event;

public class BluetoothDeviceFoundEvent implements Event {
    private final BluetoothDevice device;

    public BluetoothDeviceFoundEvent(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
