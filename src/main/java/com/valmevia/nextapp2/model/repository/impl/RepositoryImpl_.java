/*
 * Builds a RepositoryImpl with its datasources wired in. getInstance_ returns a new instance on
 * every call, and init_ fills the three datasource fields from their own getInstance_ factories
 * using the stored Context.
 */
package com.valmevia.nextapp2.model.repository.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.datasource.impl.DeviceDatasourceImpl_;
import com.valmevia.nextapp2.model.datasource.impl.SequenceDatasourceImpl_;
import com.valmevia.nextapp2.model.datasource.impl.StepDatasourceImpl_;

public final class RepositoryImpl_
    extends RepositoryImpl
{

    private Context context_;

    private RepositoryImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static RepositoryImpl_ getInstance_(Context context) {
        return new RepositoryImpl_(context);
    }

    private void init_() {
        sequenceDatasource = SequenceDatasourceImpl_.getInstance_(context_);
        stepDatasource = StepDatasourceImpl_.getInstance_(context_);
        deviceDatasource = DeviceDatasourceImpl_.getInstance_(context_);
    }

    /**
     * Replacing the context runs init_ again, so all three datasources are fetched afresh for the
     * new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
