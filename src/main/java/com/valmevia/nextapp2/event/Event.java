package com.valmevia.nextapp2.event;

/**
 * Marker interface for Event types.
 */

public interface Event {

}
