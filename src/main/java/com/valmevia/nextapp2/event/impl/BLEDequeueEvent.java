/*
 * Carries no data; only its type distinguishes it from other Events.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BLEDequeueEvent implements Event {
    public BLEDequeueEvent() {
    }
}
