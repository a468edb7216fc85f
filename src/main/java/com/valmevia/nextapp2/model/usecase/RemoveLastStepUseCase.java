/*
 * Contract for removing the last step; it takes no arguments and reports success, or an error id
 * and message.
 */
package com.valmevia.nextapp2.model.usecase;

public interface RemoveLastStepUseCase extends UseCase {

    void execute(RemoveLastStepCallback callback);

    interface RemoveLastStepCallback {

        void onSuccess();

        void onError(int errorId, String errorMessage);
    }
}
