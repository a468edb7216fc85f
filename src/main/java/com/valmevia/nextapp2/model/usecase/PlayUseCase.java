/*
 * Contract for a play action that takes no input and answers through a success-or-error callback.
 */
package com.valmevia.nextapp2.model.usecase;

public interface PlayUseCase extends UseCase {

    void execute(PlayCallback callback);

    interface PlayCallback {

        void onSuccess();

        void onError(int errorId, String errorMessage);
    }
}
