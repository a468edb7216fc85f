/*
 * Callbacks through which device operations report back to a connection screen. Save, update, get,
 * edit and delete each have a success method that carries its result and an error method that
 * carries a numeric code and a message.
 */
package com.valmevia.nextapp2.presenter.view;

import com.valmevia.nextapp2.model.vo.Device;

import java.util.List;

public interface ConnectionView extends View {

    void onSaveDeviceSuccess(Device device);

    void onSaveDeviceError(int errorCode, String errorMessage);

    void onUpdateDeviceSuccess(Device device);

    void onUpdateDeviceError(int errorCode, String errorMessage);

    void onGetDevices(List<Device> devices);

    void onGetDevicesError(int errorCode, String errorMessage);

    void onEditDeviceSuccess(Device device);

    void onEditDeviceError(int errorCode, String errorMessage);

    void onDeleteDeviceSuccess(Boolean deleted);

    void onDeleteDeviceError(int errorCode, String errorMessage);
}
