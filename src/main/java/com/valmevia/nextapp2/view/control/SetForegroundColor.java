package com.valmevia.nextapp2.view.control;

/**
 * Implemented by the custom text controls to tint all their compound drawables with one color.
 */
public interface SetForegroundColor {

    // Tints the view's drawables with the given color
    void setForegroundColor(int color);
}
