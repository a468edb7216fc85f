/*
 * Carries a List of Step by reference in a final field; getSteps returns that same list, so it is
 * shared rather than copied.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

public class ReloadSequenceEvent implements Event {
    private final List<Step> steps;

    public ReloadSequenceEvent(List<Step> steps) {
        this.steps = steps;
    }

    public List<Step> getSteps() {
        return steps;
    }
}
