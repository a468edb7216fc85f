/*
 * Carries one String result, stored unchecked in a final field and returned unchanged by
 * getResultado.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class BluetoothUpdateUIEvent implements Event {
    private final String resultado;

    public BluetoothUpdateUIEvent(String resultado) {
        this.resultado = resultado;
    }

    public String getResultado() {
        return resultado;
    }
}
