package com.valmevia.nextapp2.view.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose image can be tinted with one color.
 */
public class CustomImageView extends ImageView implements SetForegroundColor {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setForegroundColor(int color) {
        // SRC_ATOP tints only the drawn pixels and keeps the image's shape.
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
