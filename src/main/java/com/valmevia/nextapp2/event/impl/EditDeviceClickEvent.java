/*
 * Carries one Device reference in a final field; getDevice returns the very object given to the
 * constructor, null included.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Device;

public class EditDeviceClickEvent implements Event {
    private final Device device;

    public EditDeviceClickEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
