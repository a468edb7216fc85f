/*
 * Implements PlayUseCase by calling onSuccess synchronously, before execute returns.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.usecase.PlayUseCase;

import org.androidannotations.annotations.EBean;

@EBean
public class PlayUseCaseImpl implements PlayUseCase {

    @Override
    public void execute(PlayCallback callback) {
        callback.onSuccess();
    }
}
