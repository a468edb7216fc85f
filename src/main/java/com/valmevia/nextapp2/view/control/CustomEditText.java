/*
 * EditText that forces a font and can tint its compound drawables. The attribute constructor maps
 * customFont and customFontType to Fonts enums, loads the typeface and applies the customTint
 * color. Both steps remain callable through the SetFont and SetForegroundColor interfaces.
 */
package com.valmevia.nextapp2.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Fonts;
import com.valmevia.nextapp2.util.Utils;

/**
 * Custom edit text with forced font
 */
public class CustomEditText extends EditText implements SetFont, SetForegroundColor {

    /**
     * A field created in code skips attribute reading, so it keeps the default typeface and
     * untinted drawables.
     */
    public CustomEditText(Context context) {
        super(context);
    }

    /**
     * Reads family, type and color from the CustomEditText styleable.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);

        // Without a customTint attribute the color falls back to the transparent resource.
        int color = attrArray.getColor(R.styleable.CustomEditText_customTint, Utils.getColor(context, R.color.transparent));
        int family = attrArray.getInt(R.styleable.CustomEditText_customFont, Fonts.Family.UBUNTU.getValue());
        int type = attrArray.getInt(R.styleable.CustomEditText_customFontType, Fonts.Type.REGULAR.getValue());

        setFont(
                context,
                Fonts.Family.getFamily(family),
                Fonts.Type.getType(type));

        setForegroundColor(color);

        // Recycled only after every attribute has been read and applied.
        attrArray.recycle();
    }

    @Override
    public void setForegroundColor(int color) {
        // Null slots are skipped, so a field with only, say, a left icon tints just that one
        // drawable.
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
