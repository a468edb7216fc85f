/*
 * Implements NewSequenceUseCase by calling onSuccess right away on the calling thread; onError is
 * never invoked.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.usecase.NewSequenceUseCase;

import org.androidannotations.annotations.EBean;

@EBean
public class NewSequenceUseCaseImpl implements NewSequenceUseCase {

    @Override
    public void execute(NewSequenceCallback callback) {
        callback.onSuccess();
    }
}
