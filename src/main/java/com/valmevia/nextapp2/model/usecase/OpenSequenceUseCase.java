/*
 * Contract for opening a sequence; the success callback receives a Sequence together with its list
 * of steps, and failure receives an error id and message.
 */
package com.valmevia.nextapp2.model.usecase;

import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

public interface OpenSequenceUseCase extends UseCase {

    void execute(Sequence sequence, OpenSequenceCallback callback);

    interface OpenSequenceCallback {

        void onSuccess(Sequence sequence, List<Step> steps);

        void onError(int errorId, String errorMessage);
    }
}
