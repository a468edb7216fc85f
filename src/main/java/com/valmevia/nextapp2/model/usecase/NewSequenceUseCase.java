/*
 * Contract for starting a new sequence; execute returns nothing, so the outcome arrives only
 * through the callback.
 */
package com.valmevia.nextapp2.model.usecase;

public interface NewSequenceUseCase extends UseCase {

    void execute(NewSequenceCallback callback);

    interface NewSequenceCallback {

        void onSuccess();

        void onError(int errorId, String errorMessage);
    }
}
