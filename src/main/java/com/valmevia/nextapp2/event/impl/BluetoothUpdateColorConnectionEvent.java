/*
 * Carries one Device in a final field; the reference passed to the constructor, null included, is
 * the one getDevice returns.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Device;

public class BluetoothUpdateColorConnectionEvent implements Event {
    private final Device device;

    public BluetoothUpdateColorConnectionEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
