/*
 * Contract for deleting a given device; success carries a Boolean result, and failure carries an
 * error id and message.
 */
package com.valmevia.nextapp2.model.usecase;

import com.valmevia.nextapp2.model.vo.Device;

public interface DeleteDeviceUseCase extends UseCase {

    void execute(Device device, DeleteDeviceCallback callback);

    interface DeleteDeviceCallback {

        void onSuccess(Boolean success);

        void onError(int errorId, String errorMessage);
    }
}
