package com.valmevia.nextapp2.model.datasource.impl;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.dao.Dao;
import com.valmevia.nextapp2.model.dao.impl.StepDao;
import com.valmevia.nextapp2.model.datasource.StepDatasource;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class StepDatasourceImpl implements StepDatasource {

    @Bean StepDao stepDao;

    /**
     * Persiste un conjunto de pasos.
     *
     * @param steps         Conjunto de pasos a persistir
     * @param callback      Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void saveSteps(List<Step> steps, final SaveStepsCallback callback) {
        // If one step fails, earlier steps stay saved, onError is called, and the exception is
        // rethrown.
        try {
            stepDao.save(steps, new Dao.SaveCallback<Step>() {
                @Override public void onSave(List<Step> stepList) {
                    // Same length and order as the input, with each step carrying its database id.
                    callback.onSuccess(stepList);
                }
            });
        } catch (Exception e) {
            callback.onError(Keys.ResultCodes.databaseError, "Error al actualizar los pasos en base de datos: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Obtiene un listado de pasos que pertenecen a una determinada secuencia.
     *
     * @param idSequence        Secuencia a la que pertenecen los pasos que se desean obtener.
     * @param callback          Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void getStepsBySequenceId(Long idSequence, final GetStepsCallback callback) {
        // findStepsBySequenceId never calls onError. Its failures are thrown from this method
        // instead.
        stepDao.findStepsBySequenceId(idSequence, new Dao.GetCallback<Step>() {
            @Override
            public void onGet(List<Step> stepList) {
                callback.onSuccess(stepList);
            }

            @Override
            public void onError(int errCode, String msg) {
                callback.onError(errCode, msg);
            }
        });
    }

    /**
     * Elimina todos los pasos que pertenecen a una determinada secuencia.
     *
     * @param idSequence        Secuencia a la que pertenecen los pasos a eliminar.
     * @param callback          Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void deleteStepsBySequenceId(Long idSequence, final DeleteStepsCallback callback) {
        // The DAO calls onError before rethrowing, so a failure reaches callback.onError and is
        // also thrown from here.
        stepDao.deleteBySequenceId(idSequence, new StepDao.DeleteBySequenceIdCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String msg) {
                callback.onError(errCode, msg);
            }
        });
    }

}
