/*
 * Subclass of SaveSequenceUseCaseImpl that keeps an Android Context and fills the repository field
 * from RepositoryImpl_.getInstance_ with that context; getInstance_ makes a new instance on every
 * call.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl_;

public final class SaveSequenceUseCaseImpl_
    extends SaveSequenceUseCaseImpl
{

    private Context context_;

    private SaveSequenceUseCaseImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static SaveSequenceUseCaseImpl_ getInstance_(Context context) {
        return new SaveSequenceUseCaseImpl_(context);
    }

    private void init_() {
        repository = RepositoryImpl_.getInstance_(context_);
    }

    /**
     * Replaces the stored context and builds the repository again from the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
