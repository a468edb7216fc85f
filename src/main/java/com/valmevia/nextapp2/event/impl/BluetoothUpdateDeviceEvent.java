/*
 * Wraps a String result in a final field set once at construction and returned as is by
 * getResultado.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BluetoothUpdateDeviceEvent implements Event {
    private final String resultado;

    public BluetoothUpdateDeviceEvent(String resultado) {
        this.resultado = resultado;
    }

    public String getResultado() {
        return resultado;
    }
}
