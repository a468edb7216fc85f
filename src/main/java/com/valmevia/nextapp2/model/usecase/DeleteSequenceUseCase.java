/*
 * Contract for deleting a sequence; it takes no arguments and answers through a success-or-error
 * callback.
 */
package com.valmevia.nextapp2.model.usecase;

public interface DeleteSequenceUseCase extends UseCase {

    void execute(DeleteSequenceCallback callback);

    interface DeleteSequenceCallback {

        void onSuccess();

        void onError(int errorId, String errorMessage);
    }
}
