/*
 * Holds the steps shown on one pager page; the getter returns the very list passed in.
 */
package com.valmevia.nextapp2.view.adapter.page;

import com.valmevia.nextapp2.model.vo.Step;

import java.util.ArrayList;

/**
 * Steps view pager pages
 */
public class StepsPage {

    private ArrayList<Step> steps;

    public StepsPage(ArrayList<Step> steps) {
        this.steps = steps;
    }

    public ArrayList<Step> getSteps() {
        return steps;
    }
}
