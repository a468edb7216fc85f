/*
 * Carries one boolean flag, set only by the constructor and read through isNeedsUpdate; nothing
 * changes it later.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BLEUpdateNeedsUpdateEvent implements Event {
    private boolean needsUpdate;

    public BLEUpdateNeedsUpdateEvent(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }
}
