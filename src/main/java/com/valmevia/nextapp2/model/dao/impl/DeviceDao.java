package com.valmevia.nextapp2.model.dao.impl;

import com.valmevia.nextapp2.model.record.DeviceRecord;
import com.valmevia.nextapp2.model.record.conversor.impl.DeviceConversor;
import com.valmevia.nextapp2.model.vo.Device;

import org.androidannotations.annotations.EBean;

/**
 * Data Access Object para la implementación de las operaciones sobre dispositivos a nivel de persistencia.
 */
@EBean
public class DeviceDao extends AbstractDao<Device, DeviceRecord> {

    /**
     * Runs after init. It sets the conversor and record class that AbstractDao's get, save and
     * delete depend on.
     */
    @Override
    protected void afterInjects() {
        conversor = new DeviceConversor();
        recordClass = DeviceRecord.class;
    }
}
