/*
 * Carries the connected Device as a final reference set at construction; getConnectedDevice
 * returns that same object, so changes made to that Device show through it.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Device;

public class BluetoothConnectedEvent implements Event {
    private final Device connectedDevice;

    public BluetoothConnectedEvent(Device connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    public Device getConnectedDevice() {
        return connectedDevice;
    }
}
