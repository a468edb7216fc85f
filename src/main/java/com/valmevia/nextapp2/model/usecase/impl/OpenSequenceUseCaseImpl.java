/*
 * Opens a sequence by asking the injected Repository for the steps matching the sequence's id. On
 * success it reports the given sequence together with those steps; on failure it forwards the
 * error id and message.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl;
import com.valmevia.nextapp2.model.usecase.OpenSequenceUseCase;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class OpenSequenceUseCaseImpl implements OpenSequenceUseCase {

    /**
     * Null unless the object was built by OpenSequenceUseCaseImpl_.getInstance_, whose init_
     * assigns it.
     */
    @Bean(RepositoryImpl.class)
    Repository repository;

    @Override
    public void execute(Sequence sequence, OpenSequenceCallback callback) {

        // sequence.getId() is read before the repository call, so a null sequence throws
        // NullPointerException here. The captured sequence object is the one handed back with the
        // steps on success.
        repository.getStepsBySequenceId(sequence.getId(), new Repository.GetStepsCallback() {
            @Override
            public void onSuccess(List<Step> steps) {
                callback.onSuccess(sequence, steps);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                callback.onError(errorId, errorMessage);
            }
        });
    }
}
