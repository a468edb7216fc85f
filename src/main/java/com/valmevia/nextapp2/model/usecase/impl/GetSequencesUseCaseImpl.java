/*
 * Lists sequences by delegating to the injected Repository. The resulting list, or the error id
 * and message, goes unchanged to the caller's GetSequencesCallback.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl;
import com.valmevia.nextapp2.model.usecase.GetSequencesUseCase;
import com.valmevia.nextapp2.model.vo.Sequence;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class GetSequencesUseCaseImpl implements GetSequencesUseCase {

    /**
     * Assigned only by GetSequencesUseCaseImpl_.init_; a GetSequencesUseCaseImpl made with new
     * keeps it null.
     */
    @Bean(RepositoryImpl.class)
    Repository repository;

    @Override
    public void execute(GetSequencesCallback callback) {

        // Bridges Repository.GetSequencesCallback to the use-case callback; the list reference and
        // the error fields pass straight through, unmodified.
        repository.getSequences(new Repository.GetSequencesCallback() {
            @Override
            public void onSuccess(List<Sequence> sequences) {
                callback.onSuccess(sequences);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                callback.onError(errorId, errorMessage);
            }
        });
    }
}
