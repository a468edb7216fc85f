/*
 * Creates SequenceDatasourceImpl instances bound to a Context, supplying the SequenceDao that each
 * of its methods delegates to.
 */
package com.valmevia.nextapp2.model.datasource.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.dao.impl.SequenceDao_;

public final class SequenceDatasourceImpl_
    extends SequenceDatasourceImpl
{

    private Context context_;

    /**
     * The DAO is set during construction, so the methods can be called as soon as getInstance_
     * returns.
     */
    private SequenceDatasourceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static SequenceDatasourceImpl_ getInstance_(Context context) {
        return new SequenceDatasourceImpl_(context);
    }

    private void init_() {
        sequenceDao = SequenceDao_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
