/*
 * Implements ChangeLevelUseCase by calling onSuccess synchronously, before execute returns; this
 * class never calls onError.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.usecase.ChangeLevelUseCase;

import org.androidannotations.annotations.EBean;

@EBean
public class ChangeLevelUseCaseImpl implements ChangeLevelUseCase {

    @Override
    public void execute(ChangeLevelCallback callback) {
        callback.onSuccess();
    }
}
