/*
 * Carries a single Step reference, fixed in a final field at construction and returned as is by
 * getStep.
 */
package com.valmevia.nextapp2.event.impl;

import com.valmevia.nextapp2.event.Event;
import com.valmevia.nextapp2.model.vo.Step;

public class AddStepSuccessEvent implements Event {
    private final Step step;

    public AddStepSuccessEvent(Step step) {
        this.step = step;
    }

    public Step getStep() {
        return step;
    }
}
