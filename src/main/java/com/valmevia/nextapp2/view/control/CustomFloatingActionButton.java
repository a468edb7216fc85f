/*
 * Subclasses FloatingActionButton with the three standard view constructors. Each passes its
 * arguments straight to the parent, so the button can be created from XML or from code exactly
 * like the base class.
 */
package com.valmevia.nextapp2.view.control;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * Floating action button used by the layouts.
 */
public class CustomFloatingActionButton extends FloatingActionButton {

    public CustomFloatingActionButton(Context context) {
        super(context);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
