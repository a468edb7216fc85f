/*
 * TextView that forces a font and colors its compound drawables. The attribute constructor reads
 * customTint, customFont and customFontType, turns the integers into Fonts enums and applies them.
 * Both steps are exposed through SetFont and SetForegroundColor for later restyling.
 */
package com.valmevia.nextapp2.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Fonts;
import com.valmevia.nextapp2.util.Utils;

/**
 * Custom text view with forced font and custom compound drawables colors
 */
public class CustomTextView extends TextView implements SetFont, SetForegroundColor {

    /**
     * Created in code, the view gets no font or tint until setFont or setForegroundColor is
     * called.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The defaults are Ubuntu regular and transparent.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        int color = attrArray.getColor(R.styleable.CustomTextView_customTint, Utils.getColor(context, R.color.transparent));
        int family = attrArray.getInt(R.styleable.CustomTextView_customFont, Fonts.Family.UBUNTU.getValue());
        int type = attrArray.getInt(R.styleable.CustomTextView_customFontType, Fonts.Type.REGULAR.getValue());

        // In the layout editor preview isInEditMode is true, so font and tint are skipped and the
        // preview shows the default typeface. The attributes are still read, and the array is
        // still recycled.
        if (!isInEditMode()) {
            setFont(
                    context,
                    Fonts.Family.getFamily(family),
                    Fonts.Type.getType(type));

            setForegroundColor(color);
        }

        attrArray.recycle();
    }

    @Override
    public void setForegroundColor(int color) {
        // The filter is applied to the existing drawable instances, so drawables replaced later
        // lose the tint.
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Applies the given font family and type
     */
    @Override
    public void setFont(Context context, Fonts.Family family, Fonts.Type type) {
        Typeface font = Fonts.getFont(context, family, type);
        this.setTypeface(font);
    }
}
