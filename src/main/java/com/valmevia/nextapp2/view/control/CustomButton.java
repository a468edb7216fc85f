/*
 * Button that takes a tint, a font family and a font type from its XML attributes. It applies the
 * font through Fonts and tints the compound drawables. Both steps stay public through SetFont and
 * SetForegroundColor, so callers can restyle the button later.
 */
package com.valmevia.nextapp2.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Fonts;
import com.valmevia.nextapp2.util.Utils;

public class CustomButton extends Button implements SetFont, SetForegroundColor {

    public CustomButton(Context context) {
        super(context);
    }

    /**
     * The one-argument constructor applies no font or tint, so a button built in code keeps the
     * default typeface.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        // A transparent tint under SRC_ATOP leaves the drawables unchanged.
        int color = attrArray.getColor(R.styleable.CustomButton_customTint, Utils.getColor(context, R.color.transparent));
        // Family and type are stored as integer enum values and mapped back with getFamily and
        // getType.
        int family = attrArray.getInt(R.styleable.CustomButton_customFont, Fonts.Family.UBUNTU.getValue());
        int type = attrArray.getInt(R.styleable.CustomButton_customFontType, Fonts.Type.REGULAR.getValue());

        setFont(
                context,
                Fonts.Family.getFamily(family),
                Fonts.Type.getType(type));

        setForegroundColor(color);

        // Returns the TypedArray for reuse; no attribute may be read from it afterwards.
        attrArray.recycle();
    }

    @Override
    public void setForegroundColor(int color) {
        // The four slots are left, top, right and bottom, and empty ones are null. Only drawables
        // present now are tinted; ones set later keep their colors.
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
