/*
 * Converts between Step value objects and StepRecord rows, turning the StepType enum into its
 * integer code on the way in and back again on the way out.
 */
package com.valmevia.nextapp2.model.record.conversor.impl;

import com.valmevia.nextapp2.model.record.StepRecord;
import com.valmevia.nextapp2.model.record.conversor.RecordConversor;
import com.valmevia.nextapp2.model.vo.Step;

public class StepConversor implements RecordConversor<Step, StepRecord> {

    @Override
    public StepRecord toRecord(Step valueObject) {
        StepRecord record = new StepRecord();
        record.setId(valueObject.getId());
        // getType() must not be null here, because getValue() is called on it directly.
        record.setStepType(valueObject.getType().getValue());
        record.setCustomValue(valueObject.getCustomValue());
        record.setSequenceId(valueObject.getSequenceId());
        return record;
    }

    @Override
    public Step toValueObject(StepRecord record) {
        Step step = new Step();
        step.setId(record.getId());
        step.setCustomValue(record.getCustomValue());
        // The stored integer code is mapped back to its enum constant, the inverse of the
        // getValue() call in toRecord.
        step.setType(Step.StepType.getStepType(record.getStepType()));
        step.setSequenceId(record.getSequenceId());
        return step;
    }

}
