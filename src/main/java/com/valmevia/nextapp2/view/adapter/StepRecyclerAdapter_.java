/*
 * Builds a StepRecyclerAdapter for a given Context: it stores the context, reads the columns
 * integer resource, copies the context into the adapter's field and then runs its init hook.
 * getInstance_ creates a fresh adapter on each call, and rebind repeats the same setup for another
 * context.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;

import com.valmevia.nextapp2.R;

public final class StepRecyclerAdapter_
    extends StepRecyclerAdapter
{

    private Context context_;

    private StepRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static StepRecyclerAdapter_ getInstance_(Context context) {
        return new StepRecyclerAdapter_(context);
    }

    private void init_() {
        // Fields are filled before init() runs, so the hook can rely on them.
        columns = context_.getResources().getInteger(R.integer.columns);
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
