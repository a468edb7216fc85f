package com.valmevia.nextapp2.view.control;

import android.content.Context;

import com.valmevia.nextapp2.util.Fonts;

/**
 * Implemented by the custom text controls to apply a typeface from Fonts.
 */
public interface SetFont {

    /**
     * Applies the given font family and type
     */
    void setFont(Context context, Fonts.Family family, Fonts.Type type);
}
