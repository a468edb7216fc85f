/*
 * Immutable holder for the image resource id of one tutorial pager page.
 */
package com.valmevia.nextapp2.view.adapter.page;

/**
 * Tutorial view pager pages
 */
public class TutorialPage {

    private final int imageRes;

    public TutorialPage(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
