/*
 * Stores a step through Sugar ORM as a numeric type code, a custom integer value and the id of the
 * sequence it belongs to.
 */
package com.valmevia.nextapp2.model.record;

public class StepRecord extends AbstractSugarRecord {

    public static final String COLUMN_SEQUENCE_ID = "sequence_id";

    /**
     * Integer code of the step type, which StepConversor maps to and from Step.StepType.
     */
    private int stepType;

    private int customValue;

    private Long sequenceId;

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public int getCustomValue() {
        return customValue;
    }

    public void setCustomValue(int customValue) {
        this.customValue = customValue;
    }

    public Long getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Long sequenceId) {
        this.sequenceId = sequenceId;
    }

}
