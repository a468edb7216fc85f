/*
 * Calls each subclass's init once its annotated views are bound, so init can use them.
 */
package com.valmevia.nextapp2.view.dialog;

import android.app.DialogFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * Base for the app's annotated dialogs.
 */
@EFragment
public abstract class AbstractBaseDialog extends DialogFragment {

    @AfterViews
    void afterViews() {
        init();
    }

    abstract void init();

}
