/*
 * Creates DeviceDatasourceImpl instances bound to a Context and wires in their DeviceDao.
 */
package com.valmevia.nextapp2.model.datasource.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.dao.impl.DeviceDao_;

public final class DeviceDatasourceImpl_
    extends DeviceDatasourceImpl
{

    private Context context_;

    private DeviceDatasourceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static DeviceDatasourceImpl_ getInstance_(Context context) {
        return new DeviceDatasourceImpl_(context);
    }

    /**
     * Each call builds a new DeviceDao_, so rebind replaces the DAO with one bound to the new
     * context instead of rebinding the old one.
     */
    private void init_() {
        deviceDao = DeviceDao_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
