/*
 * Creates DeviceRecyclerAdapter instances tied to a Context. Each getInstance_ call builds a new
 * adapter, and the constructor and rebind set the inherited context field from the argument.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;

public final class DeviceRecyclerAdapter_
    extends DeviceRecyclerAdapter
{

    private Context context_;

    private DeviceRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static DeviceRecyclerAdapter_ getInstance_(Context context) {
        return new DeviceRecyclerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
