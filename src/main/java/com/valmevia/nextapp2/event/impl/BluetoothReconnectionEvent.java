/*
 * Holds an Android BluetoothDevice in a final field set by the constructor; getDevice returns that
 * same reference, with no copying or null check.
 */
package com.valmevia.nextapp2.event.impl;

import android.bluetooth.BluetoothDevice;

import com.valmevia.nextapp2.event.Event;

public class BluetoothReconnectionEvent implements Event {
    private final BluetoothDevice device;

    public BluetoothReconnectionEvent(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
