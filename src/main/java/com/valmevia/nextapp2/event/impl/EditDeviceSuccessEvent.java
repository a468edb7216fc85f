/*
 * Holds one Device in a final field set at construction; getDevice returns that same reference,
 * with no copying.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Device;

public class EditDeviceSuccessEvent implements Event {
    private final Device device;

    public EditDeviceSuccessEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
