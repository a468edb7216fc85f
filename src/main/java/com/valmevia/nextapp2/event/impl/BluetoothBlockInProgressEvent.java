/*
 * Wraps one String result in a final field; null is stored as given, since the constructor does no
 * checks.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BluetoothBlockInProgressEvent implements Event {
    private final String resultado;

    public BluetoothBlockInProgressEvent(String resultado) {
        this.resultado = resultado;
    }

    public String getResultado() {
        return resultado;
    }
}
