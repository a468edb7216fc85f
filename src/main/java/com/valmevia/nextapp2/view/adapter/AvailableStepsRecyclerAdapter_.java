/*
 * Supplies AvailableStepsRecyclerAdapter instances with their Context. getInstance_ returns a new
 * adapter on each call, and the constructor and rebind both write the given context into the
 * inherited context field.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;

public final class AvailableStepsRecyclerAdapter_
    extends AvailableStepsRecyclerAdapter
{

    private Context context_;

    private AvailableStepsRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AvailableStepsRecyclerAdapter_ getInstance_(Context context) {
        return new AvailableStepsRecyclerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
