/*
 * Persisted device entry holding a name and an address, exposed through plain getters and setters
 * on top of the record base class.
 */
package com.valmevia.nextapp2.model.record;

public class DeviceRecord extends AbstractSugarRecord {

    private String name;

    private String address;

    public DeviceRecord() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
