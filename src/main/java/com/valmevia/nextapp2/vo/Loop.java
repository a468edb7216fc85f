package com.valmevia.nextapp2.vo;

/**
 * Positions of a LOOP step and of the LOOP_END paired with it. Integer.MIN_VALUE means not set.
 */
public class Loop {

    private int start = Integer.MIN_VALUE;

    private int end = Integer.MIN_VALUE;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
