/*
 * Carries one Device reference in a final field; getDevice hands back the exact object passed to
 * the constructor, without copying.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Device;

public class UpdateDeviceClickEvent implements Event {
    private final Device device;

    public UpdateDeviceClickEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
