/*
 * Carries one boolean, show, set in the constructor and read back through isShow.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;

public class ShowRefreshButtonEvent implements Event {
    private boolean show;

    public ShowRefreshButtonEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
