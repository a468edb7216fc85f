/*
 * Creates AvailableStepsPagerAdapter instances tied to a Context. getInstance_ always builds a new
 * adapter, and both the constructor and rebind copy the given context into the inherited context
 * field.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;

public final class AvailableStepsPagerAdapter_
    extends AvailableStepsPagerAdapter
{

    private Context context_;

    private AvailableStepsPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AvailableStepsPagerAdapter_ getInstance_(Context context) {
        return new AvailableStepsPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
