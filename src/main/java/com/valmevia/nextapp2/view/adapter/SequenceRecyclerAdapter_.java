/*
 * Builds SequenceRecyclerAdapter instances bound to a Context. getInstance_ returns a new adapter
 * each time, and the constructor and rebind both copy the given context into the inherited context
 * field.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;

public final class SequenceRecyclerAdapter_
    extends SequenceRecyclerAdapter
{

    private Context context_;

    private SequenceRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SequenceRecyclerAdapter_ getInstance_(Context context) {
        return new SequenceRecyclerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
