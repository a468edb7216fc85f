/*
 * Carries a boolean connected flag, assigned only by the constructor and read back through
 * getConnected.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class ChangeBluetoothStatusEvent implements Event {
    private boolean connected;

    public ChangeBluetoothStatusEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean getConnected() {
        return connected;
    }
}
