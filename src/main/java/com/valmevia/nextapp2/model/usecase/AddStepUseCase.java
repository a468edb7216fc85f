/*
 * Contract for adding a step of a given type and value, with the outcome reported through a
 * success-or-error callback.
 */
package com.valmevia.nextapp2.model.usecase;

import com.valmevia.nextapp2.model.vo.Step;

public interface AddStepUseCase extends UseCase {

    void execute(Step.StepType type, int value, AddStepCallback callback);

    interface AddStepCallback {

        void onSuccess();

        void onError(int errorId, String errorMessage);
    }
}
