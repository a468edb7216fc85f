/*
 * Carries one final boolean, update, fixed at construction and exposed through isUpdate.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BluetoothNeedsUpdateEvent implements Event {
    private final boolean update;

    public BluetoothNeedsUpdateEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
