package com.valmevia.nextapp2.model.datasource.impl;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.dao.Dao;
import com.valmevia.nextapp2.model.dao.impl.SequenceDao;
import com.valmevia.nextapp2.model.datasource.SequenceDatasource;
import com.valmevia.nextapp2.model.vo.Sequence;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Forwards each call to SequenceDao and maps its Dao callbacks onto SequenceDatasource callbacks.
 */
@EBean
public class SequenceDatasourceImpl implements SequenceDatasource {

    @Bean SequenceDao sequenceDao;

    /**
     * Devuelve un listado con todas las secuencias
     *
     * @param callback      Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void getSequences(final GetSequencesCallback callback) {
        // Query failures come back through onError with code 300; they are not thrown.
        sequenceDao.get(new Dao.GetCallback<Sequence>() {
            @Override
            public void onGet(List<Sequence> sequenceList) {
                callback.onSuccess(sequenceList);
            }

            @Override
            public void onError(int errCode, String msg) {
                callback.onError(errCode, msg);
            }
        });
    }

    /**
     * Devuelve un listado con todas las secuencias cuyo nombre coincide con el especificado por parámetro.
     *
     * @param name             cadena de nombre
     * @param callback          Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void getSequencesByName(String name, final GetSequencesCallback callback) {
        // Only exact name matches are returned, and the list may be empty.
        sequenceDao.getByName(name, new Dao.GetCallback<Sequence>() {
            @Override
            public void onGet(List<Sequence> sequenceList) {
                callback.onSuccess(sequenceList);
            }

            @Override
            public void onError(int errCode, String msg) {
                callback.onError(errCode, msg);
            }
        });
    }


    /**
     * Devuelve las secuencias con el id especificado.
     *
     * @param idSecuencia   Id de la secuencia.
     * @param callback      Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void getSequenceById(Long idSecuencia, final GetSequencesCallback callback) {
        // The list can be empty, so callers must not assume exactly one element.
        sequenceDao.getById(idSecuencia, new Dao.GetCallback<Sequence>() {
            @Override
            public void onGet(List<Sequence> sequenceList) {
                callback.onSuccess(sequenceList);
            }

            @Override
            public void onError(int errCode, String msg) {
                callback.onError(errCode, msg);
            }
        });
    }

    /**
     * Persiste la secuencia.
     *
     * @param sequence      Secuencia a persistir.
     * @param callback      Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void saveSequence(Sequence sequence, final SaveSequenceCallback callback) {
        // The DAO works on lists, so the sequence is wrapped in a one-element list.
        List<Sequence> entityList = new ArrayList<Sequence>();
        entityList.add(sequence);
        try {
            sequenceDao.save(entityList, new Dao.SaveCallback<Sequence>() {
                @Override
                public void onSave(List<Sequence> sequenceList) {
                    // One entity per input, so index 0 is the saved sequence with its database id.
                    callback.onSuccess(sequenceList.get(0));
                }
            });
        } catch (Exception e) {
            // onError is called and the exception is rethrown, so the caller sees both. An
            // exception thrown by onSuccess also ends up here.
            callback.onError(Keys.ResultCodes.databaseError, "Error al guardar la secuencia: " + e.getMessage());
            throw e;
        }
    }
}
