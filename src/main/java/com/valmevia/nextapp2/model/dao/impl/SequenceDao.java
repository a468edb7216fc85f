package com.valmevia.nextapp2.model.dao.impl;

import android.util.Log;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.dao.Dao;
import com.valmevia.nextapp2.model.record.SequenceRecord;
import com.valmevia.nextapp2.model.record.conversor.impl.SequenceConversor;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Data Access Object para la implementación de las operaciones sobre secuencias a nivel de persistencia.
 */
@EBean
public class SequenceDao extends AbstractDao<Sequence, SequenceRecord> {

    /** TAG para imprimir mensajes por el log (adb). */
    private static final String TAG = SequenceDao.class.getName();

    /**
     * Sets the conversor and record class used by the inherited operations and by the queries
     * below.
     */
    @Override
    protected void afterInjects() {
        conversor = new SequenceConversor();
        recordClass = SequenceRecord.class;
    }


    /**
     * Obtiene los registros de secuencias a partir de su nombre.
     *
     * @param name          Nombre de la secuencia
     * @param callback      Interfaz para tratamiento de success/error.
     */
    public void getByName(String name, Dao.GetCallback<Sequence> callback) {
        try {
            // Exact match on name. Every returned row has that name, so ordering by name leaves
            // their relative order up to the database.
            List<SequenceRecord> records = Select.from(recordClass).where(Condition.prop("name").eq(name)).orderBy("name").list();
            List<Sequence> entityList = new ArrayList<Sequence>();
            for (SequenceRecord record : records) {
                Sequence entity = conversor.toValueObject(record);
                entityList.add(entity);
            }
            // Empty list when no sequence has that name.
            callback.onGet(entityList);
        } catch (Exception e) {
            // Failures go to onError with code 300 instead of being thrown to the caller.
            Log.e(TAG, "Error obteniendo las secuencias.", e);
            callback.onError(Keys.ResultCodes.databaseError, "Error obteniendo las secuencias por nombre: " + e.getMessage());
        }

    }


    /**
     * obtiene los registros de secuencias a partir de su id.
     *
     * @param idSecuencia   Id de la secuencia.
     * @param callback      Interfaz para tratamiento de success/error.
     */
    public void getById(Long idSecuencia, Dao.GetCallback<Sequence> callback) {
        try {
            // The id is compared as text. A null idSecuencia becomes the string "null" through
            // String.valueOf.
            List<SequenceRecord> records = Select.from(recordClass).where(Condition.prop("id").eq(String.valueOf(idSecuencia))).orderBy("name").list();
            List<Sequence> entityList = new ArrayList<Sequence>();
            for (SequenceRecord record : records) {
                Sequence entity = conversor.toValueObject(record);
                entityList.add(entity);
            }
            // Always a list, even for one id; it is empty when no record matches.
            callback.onGet(entityList);
        } catch (Exception e) {
            Log.e(TAG, "Error obteniendo las secuencias.", e);
            callback.onError(Keys.ResultCodes.databaseError, "Error obteniendo las secuencias por nombre: " + e.getMessage());
        }
    }
}
