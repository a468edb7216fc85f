package com.valmevia.nextapp2.model.record;

public class SequenceRecord extends AbstractSugarRecord {

    /**
     * Column "name", used by SequenceDao's query clauses; it must change if the field is renamed.
     */
    private String name;

    private int level;

    public SequenceRecord() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
