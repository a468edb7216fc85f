/*
 * Contract for saving a sequence together with its steps; on success the callback receives a
 * sequence and a step list, and on failure an error id and message.
 */
package com.valmevia.nextapp2.model.usecase;

import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

public interface SaveSequenceUseCase extends UseCase {

    void execute(Sequence sequence, List<Step> steps, SaveSequenceCallback callback);

    interface SaveSequenceCallback {

        void onSuccess(Sequence sequence, List<Step> steps);

        void onError(int errorId, String errorMessage);
    }
}
