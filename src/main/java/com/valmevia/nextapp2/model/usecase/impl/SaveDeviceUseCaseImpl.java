/*
 * Saves a device through the injected Repository. The caller's SaveDeviceCallback receives either
 * the repository's resulting Device or its error id and message.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl;
import com.valmevia.nextapp2.model.usecase.SaveDeviceUseCase;
import com.valmevia.nextapp2.model.vo.Device;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SaveDeviceUseCaseImpl implements SaveDeviceUseCase {

    /**
     * Only SaveDeviceUseCaseImpl_.init_ assigns this field; an instance made with new keeps it
     * null.
     */
    @Bean(RepositoryImpl.class)
    Repository repository;

    @Override
    public void execute(Device device, SaveDeviceCallback callback) {

        // The inner onSuccess parameter shadows the outer device, so the caller receives the
        // Device the repository returns, not necessarily the argument.
        repository.saveDevice(device, new Repository.SaveDeviceCallback() {
            @Override
            public void onSuccess(Device device) {
                callback.onSuccess(device);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                callback.onError(errorId, errorMessage);
            }
        });
    }
}
