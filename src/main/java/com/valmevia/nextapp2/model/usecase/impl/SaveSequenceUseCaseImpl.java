/*
 * Validates a sequence to be saved, then persists it with its steps through the injected
 * Repository and reports the outcome to the caller's SaveSequenceCallback. Checks run in order: a
 * null sequence or an empty name fails at once without touching the repository. Otherwise the
 * repository is searched by name. Depending on whether a stored sequence already has that name and
 * whether the incoming sequence has an id, the code rejects the name, looks the sequence up by id,
 * or calls saveSequence. Repository calls report back through callbacks, so each later step runs
 * inside the callback of the one before.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import android.text.TextUtils;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl;
import com.valmevia.nextapp2.model.usecase.SaveSequenceUseCase;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SaveSequenceUseCaseImpl implements SaveSequenceUseCase
{
    @Bean(RepositoryImpl.class)
    Repository repository;

    @Override
    public void execute(final Sequence sequence, final List<Step> steps, final SaveSequenceCallback callback)
    {

        // A null sequence is rejected before any repository call, so the callback receives
        // errorSequence and nothing is stored.
        if(sequence == null)
        {
            callback.onError(Keys.ResultCodes.errorSequence, "Es necesario tener una secuencia");
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so a sequence without a usable name gets
        // the same errorSequence result as a missing one.
        if(TextUtils.isEmpty(sequence.getName()))
        {
            callback.onError(Keys.ResultCodes.errorSequence, "Es necesario tener una secuencia");
            return;
        }

        /*
          Comprobamos que el nombre de la secuencia no pertenezca a otra secuencia en base de datos
         */
        repository.getSequenceByName(sequence.getName(), new Repository.GetSequencesCallback()
        {
            @Override
            public void onSuccess(List<Sequence> items)
            {
                // A stored sequence already uses this name, and only the first match is compared.
                if(items.size() > 0)
                {
                    Sequence persistedSequence = items.get(0);

                    // The name counts as taken only when it belongs to a record with a different
                    // id. Example: saving id 5 named "Walk" while id 3 is stored as "Walk" gives
                    // sequenceNameNotUnique; if the match is id 5 itself, the save goes ahead.
                    if(!persistedSequence.getId().equals(sequence.getId()))
                    {
                        callback.onError(Keys.ResultCodes.sequenceNameNotUnique, "El nombre de la secuencia debe ser unico.");
                        return;
                    }

                    // Same id and same name: the sequence and the given steps are saved, and the
                    // repository's result or error is relayed unchanged.
                    repository.saveSequence(sequence, steps, new Repository.SaveSequenceCallback()
                    {
                        @Override
                        public void onSuccess(Sequence persistedSequence, List<Step> steps)
                        {
                            callback.onSuccess(persistedSequence, steps);
                        }

                        @Override
                        public void onError(int errorCode, String errorMesage)
                        {
                            callback.onError(errorCode, errorMesage);
                        }
                    });
                }

                // For a sequence that already has an id, the stored copy is loaded by id so its
                // name can be compared with the new one.
                if(sequence.getId() != null)
                {
                    repository.getSequenceById(sequence.getId(), new Repository.GetSequencesCallback()
                    {
                        @Override
                        public void onSuccess(List<Sequence> items)
                        {
                            if(items.size() > 0)
                            {
                                Sequence persistedSequence = items.get(0);

                                // The name was changed, so the id on the caller's own Sequence
                                // object is set to null before saving, and the repository receives
                                // it as it would a sequence with no id. Example: stored id 5
                                // "Walk" renamed "Run" is sent with a null id, and this method
                                // does nothing further to record 5.
                                if(!persistedSequence.getName().equals(sequence.getName()))
                                {
                                    sequence.setId(null);

                                    repository.saveSequence(sequence, steps, new Repository.SaveSequenceCallback()
                                    {
                                        @Override
                                        public void onSuccess(Sequence persistedSequence, List<Step> steps)
                                        {
                                            callback.onSuccess(persistedSequence, steps);
                                        }

                                        @Override
                                        public void onError(int errorCode, String errorMesage)
                                        {
                                            callback.onError(errorCode, errorMesage);
                                        }
                                    });
                                }
                            }
                            else
                            {
                                // An id was given but no stored sequence has it, so the call ends
                                // with databaseError and the sequence name in the message.
                                callback.onError(Keys.ResultCodes.databaseError, "Ha ocurrido un error extrano. Ya no esta la secuencia " + sequence.getName() + " en base de datos");
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMesage)
                        {
                            callback.onError(errorCode, errorMesage);
                        }
                    });
                }
                else
                {
                    // With no id and no stored sequence of this name, the sequence is passed
                    // straight to saveSequence.
                    repository.saveSequence(sequence, steps, new Repository.SaveSequenceCallback()
                    {
                        @Override
                        public void onSuccess(Sequence persistedSequence, List<Step> steps)
                        {
                            callback.onSuccess(persistedSequence, steps);
                        }

                        @Override
                        public void onError(int errorCode, String errorMesage)
                        {
                            callback.onError(errorCode, errorMesage);
                        }
                    });
                }
            }

            // A failure of the name lookup is passed on with the repository's own code and
            // message.
            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callback.onError(errorCode, errorMesage);
            }
        });
    }
}
