package com.valmevia.nextapp2.model.dao.impl;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.dao.Dao;
import com.valmevia.nextapp2.model.record.StepRecord;
import com.valmevia.nextapp2.model.record.conversor.impl.StepConversor;
import com.valmevia.nextapp2.model.vo.Step;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Data Access Object para la implementación de las operaciones sobre pasos a nivel de persistencia.
 */
@EBean
public class StepDao extends AbstractDao<Step, StepRecord> {

    /** TAG para imprimir mensajes por el log (adb). */
    private static final String TAG = StepDao.class.getName();

    /**
     * Sets the conversor and the record class used by the inherited operations.
     */
    @Override
    protected void afterInjects() {
        conversor = new StepConversor();
        recordClass = StepRecord.class;
    }

    /**
     * Obtiene todos los registros de pasos pertenecientes a una determinada secuencia.
     *
     * @param sequenceId    Id de la secuencia de la cual se desean obtener sus pasos.
     * @param callback      Interfaz que recibe los pasos obtenidos.
     */
    public void findStepsBySequenceId(Long sequenceId, Dao.GetCallback<Step> callback) {
        // With no try block, a query or conversion failure is thrown to the caller, and onError is
        // never called. Steps come back in ascending id order.
        List<StepRecord> records = Select.from(StepRecord.class).where(Condition.prop("sequence_id").eq(
                String.valueOf(sequenceId))).orderBy("id").list();
        List<Step> steps = new ArrayList<Step>();
        for (StepRecord stepRecord : records) {
            Step step = conversor.toValueObject(stepRecord);
            steps.add(step);
        }
        callback.onGet(steps);
    }

    /**
     * Elimina todos los pasos asociados a la secuencia especificada.
     *
     * @param sequenceId    Id de la secuencia de la cual se desean eliminar los pasos.
     * @param callback      Interfaz para tratamiento de success/error.
     */
    public void deleteBySequenceId(Long sequenceId, DeleteBySequenceIdCallback callback) {
        try {
            // Deletes every step whose sequence_id matches the id as text. Zero matches still
            // reports success.
            StepRecord.deleteAll(StepRecord.class, "sequence_id = ?", String.valueOf(sequenceId));
            callback.onSuccess();
        } catch (Exception e) {
            // onError is called and the exception is then rethrown, so the caller sees both. An
            // exception thrown by onSuccess also ends up here.
            callback.onError(Keys.ResultCodes.databaseError, "Error eliminando por secuencia: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Unlike Dao.DeleteCallback, this one has an error path.
     */
    public interface DeleteBySequenceIdCallback{
        void onSuccess();
        void onError(int errCode, String msg);
    }

}
