/*
 * Declares the device operations (list, save and delete), each reporting back through its own
 * callback with an onSuccess and an onError.
 */
package com.valmevia.nextapp2.model.datasource;

import com.valmevia.nextapp2.model.vo.Device;

import java.util.List;

/**
 * In DeviceDatasourceImpl, every callback runs before the method returns.
 */
public interface DeviceDatasource extends Datasource {

    void getDevices(GetDevicesCallback callback);

    void saveDevice(Device device, SaveDeviceCallback callback);

    /**
     * onSuccess carries the delete outcome as a Boolean, so a failed delete still arrives through
     * onSuccess with false rather than through onError.
     */
    void deleteDevice(Device device, DeleteDeviceCallback callback);

    interface GetDevicesCallback {
        void onSuccess(List<Device> deviceList);
        void onError(int errCode, String msg);
    }

    interface SaveDeviceCallback {
        void onSuccess(Device device);
        void onError(int errCode, String msg);
    }

    interface DeleteDeviceCallback {
        void onSuccess(Boolean success);
        void onError(int errCode, String msg);
    }
}
