/*
 * Implements RemoveLastStepUseCase by calling onSuccess directly on the caller's thread; no error
 * is ever reported.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.usecase.RemoveLastStepUseCase;

import org.androidannotations.annotations.EBean;

@EBean
public class RemoveLastStepUseCaseImpl implements RemoveLastStepUseCase {

    @Override
    public void execute(RemoveLastStepCallback callback) {
        callback.onSuccess();
    }
}
