/*
 * Small stand-in for the com.flask.colorpicker library, which no registry here serves. It holds only
 * the members the app calls, written from those calls: a ring of colour swatches to tap.
 */
package com.flask.colorpicker;

/**
 * Told each time a colour is tapped in a ColorPickerView.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
