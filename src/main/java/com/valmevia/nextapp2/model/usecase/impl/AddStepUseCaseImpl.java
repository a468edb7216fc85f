/*
 * Implements AddStepUseCase by calling onSuccess on the caller's thread before execute returns,
 * without reading type or value.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.usecase.AddStepUseCase;
import com.valmevia.nextapp2.model.vo.Step;

import org.androidannotations.annotations.EBean;

@EBean
public class AddStepUseCaseImpl implements AddStepUseCase {

    @Override
    public void execute(Step.StepType type, int value, AddStepCallback callback) {
        callback.onSuccess();
    }
}
