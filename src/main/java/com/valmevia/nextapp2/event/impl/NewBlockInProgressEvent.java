/*
 * Carries one String, block, fixed in a final field at construction and returned by getBlock.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class NewBlockInProgressEvent implements Event {
    private final String block;

    public NewBlockInProgressEvent(String block) {
        this.block = block;
    }

    public String getBlock() {
        return block;
    }
}
