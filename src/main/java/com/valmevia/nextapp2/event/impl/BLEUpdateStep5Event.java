/*
 * Carries one boolean, mtuchange, set once by the constructor; with no setter, isMtuchange returns
 * that value.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BLEUpdateStep5Event implements Event {
    private boolean mtuchange;

    public BLEUpdateStep5Event(boolean mtuchange) {
        this.mtuchange = mtuchange;
    }

    public boolean isMtuchange() {
        return mtuchange;
    }
}
