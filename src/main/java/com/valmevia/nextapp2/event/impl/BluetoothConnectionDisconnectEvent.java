/*
 * Carries no fields; the Event type itself is the whole message.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BluetoothConnectionDisconnectEvent implements Event {
    public BluetoothConnectionDisconnectEvent() {
    }
}
