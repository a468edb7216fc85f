package com.valmevia.nextapp2.model.dao.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.dao.Dao;
import com.valmevia.nextapp2.model.record.conversor.RecordConversor;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Data Access Object para la implementación de las operaciones comunes a todas las entidades.
 *
 * @param <V>   Entidad sobre la que se trabaja.
 * @param <R>   Entidad que se maneja en el nivel de persistencia.
 */
@EBean
abstract class AbstractDao<V, R extends SugarRecord> implements Dao<V, R> {

    /** TAG para imprimir mensajes por el log (adb). */
    private static final String TAG = AbstractDao.class.getName();

    /** Contexto */
    @RootContext protected Context context;

    /** Implementación que conoce cómo convertir los objetos entre capas. */
    RecordConversor<V, R> conversor;

    /** Clase que define el tipo de registro sobre el que se va a operar. */
    Class<R> recordClass;

    /** Nombre de la base de datos. */
    private String dataBaseName;

    /** Versión de la base de datos. */
    private Integer dataBaseVersion;

    /** Manejador de las operaciones de persistencia con la base de datos. */
    private SQLiteOpenHelper helper;

    /**
     * Método que obligatoriamente deberá ser sobreescrito en las clases hijas al objeto que se trabaje, y que se llamará
     * tras la inyección del contexto. Permitirá establecer el conversor y el tipo de registro que se utilizará.
     */
    @AfterInject protected abstract void afterInjects();

    /**
     * Método que se ejecutará tras la inyección del contexto, y recoge de los recursos el nombre y la versión de la
     * base de datos.
     */
    @AfterInject
    public void init() {
        // context must already be injected. Both values are read only by getOpenHelper.
        dataBaseName = context.getResources().getString(com.valmevia.nextapp2.model.R.string.database_name);
        dataBaseVersion = context.getResources().getInteger(com.valmevia.nextapp2.model.R.integer.database_version);
    }

    @SuppressWarnings("unused")
    public SQLiteOpenHelper getOpenHelper() {
        // Every call builds a new helper and overwrites the previous reference, so closeOpenHelper
        // closes only the most recent one.
        helper = new SQLiteOpenHelper(context, dataBaseName, null, dataBaseVersion) {
            @Override public void onCreate(SQLiteDatabase sqLiteDatabase) { }
            @Override public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) { }
        };
        return helper;
    }


    @SuppressWarnings("unused")
    public void closeOpenHelper(){
        // getOpenHelper must have run first; until then helper is null.
        helper.close();
    }

    @Override
    public void get(GetCallback<V> callback) {
        try {
            // conversor and recordClass must already be set by afterInjects. This reads every row
            // of the table.
            List<R> records = Select.from(recordClass).list();
            List<V> entityList = new ArrayList<V>();
            for (R record : records) {
                V entity = conversor.toValueObject(record);
                entityList.add(entity);

            }
            // The list has one entity per row, in the order the query returned them. It is empty
            // when the table has no rows.
            callback.onGet(entityList);
        } catch (Exception e) {
            // A query or conversion failure goes to onError with code 300 instead of being thrown.
            // An exception thrown by onGet itself also lands here, so onError can follow onGet.
            Log.e(TAG, "Error al obtener el listado.", e);
            callback.onError(Keys.ResultCodes.databaseError, "Error obteniendo el listado de base de datos: " + e.getMessage());
        }
    }

    @Override
    public void save(List<V> entities, SaveCallback<V> callback) {
        // With no try block, the first failing conversion or save is thrown to the caller. Records
        // already saved stay saved, and onSave is not called.
        List<V> entityList = new ArrayList<V>();
        for (V entity: entities) {
            R record = conversor.toRecord(entity);
            Long recordId = record.save();
            // The new id is copied onto the record before converting back, so each returned entity
            // carries its database id.
            record.setId(recordId);
            V itemSaved = conversor.toValueObject(record);
            entityList.add(itemSaved);
        }
        callback.onSave(entityList);
    }

    @Override
    public void delete(List<V> entities, DeleteCallback callback) {
        Boolean success = true;
        // Stops at the first record whose delete returns false: the rest are left untouched and
        // onDelete gets false. An empty list reports true.
        for (int i = 0, len = entities.size(); i < len && success; i++) {
            V entity = entities.get(i);
            R record = conversor.toRecord(entity);
            success = record.delete();
        }
        callback.onDelete(success);
    }
}
