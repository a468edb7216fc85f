package com.valmevia.nextapp2.model.datasource.impl;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.dao.Dao;
import com.valmevia.nextapp2.model.dao.impl.DeviceDao;
import com.valmevia.nextapp2.model.datasource.DeviceDatasource;
import com.valmevia.nextapp2.model.vo.Device;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Adapts DeviceDao's list-based operations to single-device callbacks.
 */
@EBean
public class DeviceDatasourceImpl implements DeviceDatasource {

    @Bean DeviceDao deviceDao;

    /**
     * Persiste la información de un determinado dispositivo.
     *
     * @param device            Dispositivo que se desea guardar
     * @param callback          Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void saveDevice(final Device device, final SaveDeviceCallback callback) {
        // The DAO only works on lists, so the device is wrapped in a one-element list.
        List<Device> deviceList = new ArrayList<Device>();
        deviceList.add(device);
        try {
            deviceDao.save(deviceList, new Dao.SaveCallback<Device>() {
                @Override
                public void onSave(List<Device> deviceList) {
                    // save returns exactly one entity per input, so index 0 is the saved device
                    // carrying its database id.
                    callback.onSuccess(deviceList.get(0));
                }
            });
        } catch (Exception e) {
            // onError is called and the exception is rethrown, so the caller must handle both. If
            // onSuccess itself throws, onError follows it.
            callback.onError(Keys.ResultCodes.databaseError, "Error al guardar el dispositivo: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Elimina un dispositivo.
     *
     * @param device            Dispositivo que se desea eliminar.
     * @param callback          Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void deleteDevice(Device device, final DeleteDeviceCallback callback) {
        List<Device> deviceList = new ArrayList<Device>();
        deviceList.add(device);
        try {
            deviceDao.delete(deviceList, new Dao.DeleteCallback() {
                @Override
                public void onDelete(Boolean success) {
                    // false when the record's delete returned false. No exception is raised in
                    // that case.
                    callback.onSuccess(success);
                }
            });
        } catch (Exception e) {
            callback.onError(Keys.ResultCodes.databaseError, "Error al borrar el dispositivo: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Devuelve un listado con todos los dispositivos.
     *
     * @param callback          Interfaz que obligatoriamente debe ser implementada por quien haga uso de este metodo.
     */
    @Override
    public void getDevices(final GetDevicesCallback callback) {
        deviceDao.get(new Dao.GetCallback<Device>() {
            @Override
            public void onGet(List<Device> devicesDb) {
                callback.onSuccess(devicesDb);
            }

            @Override
            public void onError(int errCode, String msg) {
                // DAO failures arrive here with code 300 rather than as exceptions.
                callback.onError(errCode, msg);
            }
        });
    }
}
