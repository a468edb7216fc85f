/*
 * Contract for fetching sequences; the callback receives the list on success, or an error id and
 * message on failure.
 */
package com.valmevia.nextapp2.model.usecase;

import com.valmevia.nextapp2.model.vo.Sequence;

import java.util.List;

public interface GetSequencesUseCase extends UseCase {

    void execute(GetSequencesCallback callback);

    interface GetSequencesCallback {

        void onSuccess(List<Sequence> sequences);

        void onError(int errorId, String errorMessage);
    }
}
