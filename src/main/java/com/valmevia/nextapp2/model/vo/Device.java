/*
 * Serializable value object for a device, identified by a database id and an address, with a
 * display name and two flags for being in range and being connected. Constructors chain to the
 * five-argument form: the shorter ones leave id null, and the no-argument one also leaves name and
 * address null with both flags false.
 */
package com.valmevia.nextapp2.model.vo;

import java.io.Serializable;

public class Device implements Serializable
{
    private Long id;
    private String name;
    private String address;
    private boolean inRange;
    private boolean isConnected;

    public Device()
    {
        this(null, null, false, false);
    }

    public Device(String name, String address, boolean inRange, boolean isConnected)
    {
        this(null, name, address, inRange, isConnected);
    }

    public Device(Long id, String name, String address, boolean inRange, boolean isConnected)
    {
        this.id = id;
        this.name = name;
        this.address = address;
        this.inRange = inRange;
        this.isConnected = isConnected;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public boolean isInRange()
    {
        return inRange;
    }

    public void setInRange(boolean inRange)
    {
        this.inRange = inRange;
    }

    public boolean isConnected()
    {
        return isConnected;
    }

    public void setConnected(boolean connected)
    {
        isConnected = connected;
    }

    /**
     * Equality uses only id and address, with two nulls counting as a match, and ignores name,
     * inRange and isConnected. Example: two devices with null ids and the same address are equal
     * even if only one is connected.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;

        return (id != null ? id.equals(device.id) : device.id == null)
                && (address != null ? address.equals(device.address) : device.address == null);

    }

    /**
     * Combines the same two fields as equals, treating null as 0, so equal devices always give
     * equal hash codes.
     */
    @Override
    public int hashCode()
    {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }
}
