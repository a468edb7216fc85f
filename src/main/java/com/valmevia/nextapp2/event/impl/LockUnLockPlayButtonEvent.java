/*
 * Carries one boolean, locked, set by the constructor and read through isLocked; no setter changes
 * it.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class LockUnLockPlayButtonEvent implements Event {
    private boolean locked;

    public LockUnLockPlayButtonEvent(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
