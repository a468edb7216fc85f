/*
 * Deletes a device by delegating to the injected Repository. The repository's answer is relayed
 * unchanged to the caller's DeleteDeviceCallback.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl;
import com.valmevia.nextapp2.model.usecase.DeleteDeviceUseCase;
import com.valmevia.nextapp2.model.vo.Device;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DeleteDeviceUseCaseImpl implements DeleteDeviceUseCase {

    /**
     * A plain new DeleteDeviceUseCaseImpl leaves this null. Obtain instances through
     * DeleteDeviceUseCaseImpl_.getInstance_, whose init_ assigns it.
     */
    @Bean(RepositoryImpl.class)
    Repository repository;

    @Override
    public void execute(Device device, DeleteDeviceCallback callback) {

        // The anonymous adapter maps the repository callback onto the use-case callback, passing
        // the Boolean, error id and message through as they are; callback must stay effectively
        // final for this capture.
        repository.deleteDevice(device, new Repository.DeleteDeviceCallback() {
            @Override
            public void onSuccess(Boolean success) {
                callback.onSuccess(success);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                callback.onError(errorId, errorMessage);
            }
        });
    }
}
