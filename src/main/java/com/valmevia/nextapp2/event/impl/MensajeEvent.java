/*
 * Wraps a single String message in a final field, returned as is by getMensaje.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class MensajeEvent implements Event {
    private final String mensaje;

    public MensajeEvent(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getMensaje() {
        return mensaje;
    }
}
