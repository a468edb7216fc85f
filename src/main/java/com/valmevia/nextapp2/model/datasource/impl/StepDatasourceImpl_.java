/*
 * Creates StepDatasourceImpl instances bound to a Context and supplies their StepDao.
 */
package com.valmevia.nextapp2.model.datasource.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.dao.impl.StepDao_;

public final class StepDatasourceImpl_
    extends StepDatasourceImpl
{

    private Context context_;

    private StepDatasourceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static StepDatasourceImpl_ getInstance_(Context context) {
        return new StepDatasourceImpl_(context);
    }

    private void init_() {
        stepDao = StepDao_.getInstance_(context_);
    }

    /**
     * Storing context_ first matters: init_ builds a fresh StepDao_ from it, which reruns that
     * DAO's init and afterInjects against the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
