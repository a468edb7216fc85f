/*
 * Carries one boolean, noDevices, assigned only in the constructor and returned by isNoDevices;
 * both true and false are carried.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class FinishSearchingWithNoDevicesEvent implements Event {
    private boolean noDevices;

    public FinishSearchingWithNoDevicesEvent(boolean noDevices) {
        this.noDevices = noDevices;
    }

    public boolean isNoDevices() {
        return noDevices;
    }
}
