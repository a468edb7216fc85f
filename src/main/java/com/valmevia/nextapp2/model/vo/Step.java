/*
 * Serializable value object for one step of a sequence: a StepType with an integer customValue,
 * plus the id of its owning sequence, its own id, a nested list of steps and a playing flag.
 * Integer.MIN_VALUE serves both as the UNDEFINED type code and as a customValue that was not
 * given; the constructors that omit the value use it, and MainPresenterImpl.onAddStep rejects it.
 * id, the nested list and isPlaying are set only through setters.
 */
package com.valmevia.nextapp2.model.vo;

import java.io.Serializable;
import java.util.List;

public class Step implements Serializable
{
    private StepType type;
    private int customValue;
    private List<Step> sequence;
    private Long sequenceId;
    private Long id;
    private boolean isPlaying;

    /**
     * Each type carries a fixed integer code, and code 1 is not assigned to any type.
     */
    public enum StepType
    {
        FORWARD(0),
        BACK(2),
        ROTATE_LEFT(3),
        ROTATE_RIGHT(4),
        PAUSE(5),
        SOUND(6),
        COLOR(7),
        LOOP(8),
        LOOP_END(9),
        UNDEFINED(Integer.MIN_VALUE);

        private int value;

        StepType(int value)
        {
            this.value = value;
        }

        /**
         * Maps a code back to its type by comparing it against each constant in turn; any code
         * without a match, such as 1, returns UNDEFINED, and so does Integer.MIN_VALUE.
         */
        public static StepType getStepType(int value)
        {
            return value == FORWARD.getValue()
                    ? FORWARD
                    : value == BACK.getValue()
                    ? BACK
                    : value == ROTATE_LEFT.getValue()
                    ? ROTATE_LEFT
                    : value == ROTATE_RIGHT.getValue()
                    ? ROTATE_RIGHT
                    : value == PAUSE.getValue()
                    ? PAUSE
                    : value == SOUND.getValue()
                    ? SOUND
                    : value == COLOR.getValue()
                    ? COLOR
                    : value == LOOP.getValue()
                    ? LOOP
                    : value == LOOP_END.getValue()
                    ? LOOP_END
                    : UNDEFINED;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * Default step: UNDEFINED with no custom value.
     */
    public Step(){
        this(StepType.UNDEFINED, Integer.MIN_VALUE);
    }

    public Step(StepType stepType)
    {
        this(stepType, Integer.MIN_VALUE);
    }

    public Step(StepType type, int customValue)
    {
        this(type, customValue, null);
    }

    /**
     * The only constructor that sets fields directly; the others pass their defaults down to it.
     */
    public Step(StepType type, int customValue, Long sequenceId)
    {
        this.type = type;
        this.customValue = customValue;
        this.sequenceId = sequenceId;
    }

    public StepType getType()
    {
        return type;
    }

    public void setType(StepType type)
    {
        this.type = type;
    }

    public int getCustomValue()
    {
        return customValue;
    }

    public void setCustomValue(int customValue)
    {
        this.customValue = customValue;
    }

    public List<Step> getSequence()
    {
        return this.sequence;
    }

    public void setSequence(List<Step> sequence)
    {
        this.sequence = sequence;
    }

    public Long getSequenceId()
    {
        return this.sequenceId;
    }

    public void setSequenceId(Long sequenceId)
    {
        this.sequenceId = sequenceId;
    }

    public Long getId()
    {
        return this.id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
