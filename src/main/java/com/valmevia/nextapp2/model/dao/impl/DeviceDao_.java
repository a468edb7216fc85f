/*
 * Creates DeviceDao instances bound to a Context, and reruns their setup whenever the context
 * changes.
 */
package com.valmevia.nextapp2.model.dao.impl;

import android.content.Context;

public final class DeviceDao_
    extends DeviceDao
{

    private Context context_;

    private DeviceDao_(Context context) {
        context_ = context;
        init_();
    }

    public static DeviceDao_ getInstance_(Context context) {
        return new DeviceDao_(context);
    }

    /**
     * The order matters: the context must be set before init reads the database name and version
     * from resources, and afterInjects then sets the conversor and record class.
     */
    private void init_() {
        context = context_;
        init();
        afterInjects();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
