/*
 * Implements DeleteSequenceUseCase by calling onSuccess immediately on the caller's thread; the
 * error path is never taken.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.usecase.DeleteSequenceUseCase;

import org.androidannotations.annotations.EBean;

@EBean
public class DeleteSequenceUseCaseImpl implements DeleteSequenceUseCase {

    @Override
    public void execute(DeleteSequenceCallback callback) {
        callback.onSuccess();
    }
}
