/*
 * Creates StepDao instances tied to a Context, copying it into the inherited context field that
 * init reads.
 */
package com.valmevia.nextapp2.model.dao.impl;

import android.content.Context;

public final class StepDao_
    extends StepDao
{

    private Context context_;

    private StepDao_(Context context) {
        context_ = context;
        init_();
    }

    public static StepDao_ getInstance_(Context context) {
        return new StepDao_(context);
    }

    /**
     * Without afterInjects, the conversor stays null, and findStepsBySequenceId fails as soon as
     * it converts any matching record.
     */
    private void init_() {
        context = context_;
        init();
        afterInjects();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
