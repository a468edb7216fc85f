/*
 * Declares sequence lookups and saving; every query, including lookup by name or by id, reports a
 * list through the shared GetSequencesCallback.
 */
package com.valmevia.nextapp2.model.datasource;

import com.valmevia.nextapp2.model.vo.Sequence;

import java.util.List;

public interface SequenceDatasource extends Datasource {

    void getSequences(GetSequencesCallback callback);
    void getSequencesByName(String name, GetSequencesCallback callback);
    /**
     * Lookup by id still yields a list, which is empty when no sequence has that id.
     */
    void getSequenceById(Long id, GetSequencesCallback callback);
    void saveSequence(Sequence sequence, SaveSequenceCallback callback);

    interface GetSequencesCallback {
        void onSuccess(List<Sequence> sequenceList);
        void onError(int errCode, String msg);
    }

    interface SaveSequenceCallback {
        void onSuccess(Sequence newSequence);
        void onError(int errCode, String msg);
    }

}
