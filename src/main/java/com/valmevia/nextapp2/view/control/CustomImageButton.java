/*
 * Subclasses ImageButton with the three standard view constructors. Each forwards its arguments
 * unchanged, so the button is created from XML or code just like ImageButton.
 */
package com.valmevia.nextapp2.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button used by the layouts.
 */
public class CustomImageButton extends ImageButton {

    public CustomImageButton(Context context) {
        super(context);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
