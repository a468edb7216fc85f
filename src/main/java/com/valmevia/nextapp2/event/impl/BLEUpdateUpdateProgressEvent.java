/*
 * Carries a single int, progreso, set in the constructor and returned by getProgreso; any int
 * value is accepted.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BLEUpdateUpdateProgressEvent implements Event {
    private int progreso;

    public BLEUpdateUpdateProgressEvent(int progreso) {
        this.progreso = progreso;
    }

    public int getProgreso() {
        return progreso;
    }
}
