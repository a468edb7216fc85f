/*
 * Contract for saving a device; the success callback receives a Device, and failure receives an
 * error id and message.
 */
package com.valmevia.nextapp2.model.usecase;

import com.valmevia.nextapp2.model.vo.Device;

public interface SaveDeviceUseCase extends UseCase {

    void execute(Device device, SaveDeviceCallback callback);

    interface SaveDeviceCallback {

        void onSuccess(Device device);

        void onError(int errorId, String errorMessage);
    }
}
