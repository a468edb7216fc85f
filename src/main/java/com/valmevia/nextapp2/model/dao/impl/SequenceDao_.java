/*
 * Creates SequenceDao instances bound to a Context; each getInstance_ call returns a fresh object,
 * and nothing is shared between instances.
 */
package com.valmevia.nextapp2.model.dao.impl;

import android.content.Context;

public final class SequenceDao_
    extends SequenceDao
{

    private Context context_;

    private SequenceDao_(Context context) {
        context_ = context;
        init_();
    }

    public static SequenceDao_ getInstance_(Context context) {
        return new SequenceDao_(context);
    }

    private void init_() {
        context = context_;
        init();
        afterInjects();
    }

    /**
     * Rebinding repeats the whole setup, so the resource values are read again from the new
     * context and a new SequenceConversor replaces the old one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
