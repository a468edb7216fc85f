/*
 * Wraps an app Device, not the platform BluetoothDevice, in a final field returned unchanged by
 * getDevice.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Device;

public class DeviceFoundEvent implements Event {
    private final Device device;

    public DeviceFoundEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
