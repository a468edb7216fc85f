/*
 * Small stand-in for the com.flask.colorpicker library, which no registry here serves. It holds only
 * the members the app calls, written from those calls: a ring of colour swatches to tap.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Told when the positive button of a ColorPickerDialogBuilder dialog is pressed.
 */
public interface ColorPickerClickListener {
    /**
     * @param dialog        the dialog.
     * @param selectedColor the colour selected in the picker.
     * @param allColors     every colour the picker offered, in ring order.
     */
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
