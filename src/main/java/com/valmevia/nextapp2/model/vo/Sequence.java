package com.valmevia.nextapp2.model.vo;

import java.io.Serializable;

/**
 * Serializable because the sequences travel as a fragment argument list (SequencesDialog).
 */
public class Sequence implements Serializable
{
    private Long id;
    private String name;
    private int level;

    public Sequence()
    {
    }

    /**
     * Leaves id and name null: a sequence not yet saved.
     */
    public Sequence(int level)
    {
        this.level = level;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }
}
