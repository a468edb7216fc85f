/*
 * Recycler adapter for Device items shown as DeviceItemView rows. The base adapter holds and binds
 * the items; each new row is built from the injected root context, and viewType is ignored.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.view.adapter.item.DeviceItemView;
import com.valmevia.nextapp2.view.adapter.item.DeviceItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DeviceRecyclerAdapter extends RecyclerViewBaseAdapter<Device, DeviceItemView> {

    @RootContext
    Context context;

    @Override
    protected DeviceItemView onCreateItemView(ViewGroup parent, int viewType) {
        return DeviceItemView_.build(context);
    }
}
