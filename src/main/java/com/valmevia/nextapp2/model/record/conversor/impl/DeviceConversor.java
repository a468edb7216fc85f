/*
 * Copies id, name and address between a Device value object and a DeviceRecord field by field,
 * building a new object in each direction.
 */
package com.valmevia.nextapp2.model.record.conversor.impl;

import com.valmevia.nextapp2.model.record.DeviceRecord;
import com.valmevia.nextapp2.model.record.conversor.RecordConversor;
import com.valmevia.nextapp2.model.vo.Device;

public class DeviceConversor implements RecordConversor<Device, DeviceRecord> {

    @Override
    public DeviceRecord toRecord(Device valueObject) {
        DeviceRecord record = new DeviceRecord();
        // The id is carried over so that the record and the value object refer to the same row.
        record.setId(valueObject.getId());
        record.setName(valueObject.getName());
        record.setAddress(valueObject.getAddress());
        return record;
    }

    @Override
    public Device toValueObject(DeviceRecord record) {
        Device device = new Device();
        device.setId(record.getId());
        device.setName(record.getName());
        device.setAddress(record.getAddress());
        return device;
    }

}
