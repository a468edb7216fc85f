package com.valmevia.nextapp2.model.usecase;

/**
 * Contract for a level change that takes no input and answers through a success-or-error callback.
 */
public interface ChangeLevelUseCase {

    void execute(ChangeLevelCallback callback);

    interface ChangeLevelCallback {

        void onSuccess();

        void onError(int errorId, String errorMessage);
    }
}
