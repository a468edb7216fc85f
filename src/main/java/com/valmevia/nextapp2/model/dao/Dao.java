package com.valmevia.nextapp2.model.dao;

import com.orm.SugarRecord;

import java.util.List;

/**
 * V is the value object callers see; R is the persistence record it is converted to and from.
 */
public interface Dao<V, R extends SugarRecord> {

    /**
     * Devuelve todos los registros asociados a la entidad sobre la que se trabaja.
     *
     * @param callback        Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    void get(GetCallback<V> callback);

    /**
     * Guarda y/o actualiza el conjunto de entidades que se le pasa por parámetro.
     *
     * @param entities        Conjunto con el conjunto de entidades a guardar/actualizar
     * @param callback        Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    void save(List<V> entities, SaveCallback<V> callback);

    /**
     * Elimina el conjunto de elementos especificado por parámetro.
     *
     * @param entities  Conjunto con el conjunto de elementos a eliminar
     * @param callback  Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    void delete(List<V> entities, DeleteCallback callback);

    interface GetCallback<V> {
        void onGet(List<V> entityList);

        /**
         * The implementations always pass Keys.ResultCodes.databaseError as errCode.
         */
        void onError(int errCode, String msg);
    }

    /**
     * There is no error method here. In AbstractDao, a failure while saving is thrown out of save
     * instead.
     */
    interface SaveCallback<V> {
        void onSave(List<V> entityList);
    }

    interface DeleteCallback {
        void onDelete(Boolean success);
    }
}
