/*
 * Carries a List of Device in a final field; the list is not copied, so later changes by its owner
 * show through getDevices.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Device;

import java.util.List;

public class LoadDevicesSuccessEvent implements Event {
    private final List<Device> devices;

    public LoadDevicesSuccessEvent(List<Device> devices) {
        this.devices = devices;
    }

    public List<Device> getDevices() {
        return devices;
    }
}
