/*
 * Contract for fetching devices; the callback receives them as a List on success, or an error id
 * and message on failure.
 */
package com.valmevia.nextapp2.model.usecase;

import com.valmevia.nextapp2.model.vo.Device;

import java.util.List;

public interface GetDevicesUseCase {

    void execute(GetDevicesCallback callback);

    interface GetDevicesCallback {

        void onSuccess(List<Device> devices);

        void onError(int errorId, String errorMessage);
    }
}
