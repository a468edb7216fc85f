/*
 * Has no state; receivers can tell it apart only by its class.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class HabilitarConexionEvent implements Event {
    public HabilitarConexionEvent() {
    }
}
