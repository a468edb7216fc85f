/*
 * A row for one Device showing its name, coloured by range and connection state. It has update,
 * edit and delete buttons that post events carrying the bound device on the default EventBus. Edit
 * and delete are shown only for devices that have an id.
 */
package com.valmevia.nextapp2.view.adapter.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.event.impl.DeleteDeviceClickEvent;
import com.valmevia.nextapp2.event.impl.EditDeviceClickEvent;
import com.valmevia.nextapp2.event.impl.UpdateDeviceClickEvent;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.view.control.CustomImageButton;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_device)
public class DeviceItemView extends LinearLayout implements ItemView<Device> {

    Context context;

    /**
     * The device from the last bind; the click events post this, so it is null until bind runs.
     */
    Device device;
    @ViewById(R.id.item_device_customTextView_name)
    CustomTextView customTextViewName;
    @ViewById(R.id.item_device_customImageButton_update)
    CustomImageButton customImageButtonUpdate;
    @ViewById(R.id.item_device_customImageButton_edit)
    CustomImageButton customImageButtonEdit;
    @ViewById(R.id.item_device_customImageButton_delete)
    CustomImageButton customImageButtonDelete;

    public DeviceItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bind(Device device) {

        this.device = device;

        // Only devices with a non-null id show edit and delete; update stays visible in every
        // case.
        if (device.getId() != null) {
            customImageButtonEdit.setVisibility(View.VISIBLE);
            customImageButtonDelete.setVisibility(View.VISIBLE);
        } else {
            customImageButtonEdit.setVisibility(View.GONE);
            customImageButtonDelete.setVisibility(View.GONE);
        }

        customTextViewName.setText(device.getName());

        // Connected overrides range: a device in range and connected ends up colorAccent, out of
        // range and unconnected translucent black.
        if (device.isInRange()) {
            customTextViewName.setTextColor(ContextCompat.getColor(context, R.color.label_blue));
        } else {
            customTextViewName.setTextColor(ContextCompat.getColor(context, R.color.translucent_black));
        }

        if (device.isConnected()) {
            customTextViewName.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }
    }

    @Click(R.id.item_device_customImageButton_update)
    void onUpdateClick() {
        EventBus.getDefault().post(new UpdateDeviceClickEvent(device));
    }

    @Click(R.id.item_device_customImageButton_edit)
    void onEditClick() {
        EventBus.getDefault().post(new EditDeviceClickEvent(device));
    }

    @Click(R.id.item_device_customImageButton_delete)
    void onDeleteClick() {
        EventBus.getDefault().post(new DeleteDeviceClickEvent(device));
    }
}
