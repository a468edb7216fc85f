/*
 * Carries one boolean, start, assigned in the constructor and returned by getStart.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class StartStopScanEvent implements Event {
    private boolean start;

    public StartStopScanEvent(boolean start) {
        this.start = start;
    }

    public boolean getStart() {
        return start;
    }
}
