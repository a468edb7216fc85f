/*
 * Fetches devices by delegating to the injected Repository. Its list or its error is forwarded
 * untouched to the caller's GetDevicesCallback.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.repository.impl.RepositoryImpl;
import com.valmevia.nextapp2.model.usecase.GetDevicesUseCase;
import com.valmevia.nextapp2.model.vo.Device;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class GetDevicesUseCaseImpl implements GetDevicesUseCase {

    /**
     * Stays null unless the object comes from GetDevicesUseCaseImpl_.getInstance_, whose init_
     * fills it from RepositoryImpl_.
     */
    @Bean(RepositoryImpl.class)
    Repository repository;

    @Override
    public void execute(GetDevicesCallback callback) {

        // Converts the repository's GetDevicesCallback into the use-case callback; the same List
        // instance reaches the caller, with no copying or filtering.
        repository.getDevices(new Repository.GetDevicesCallback() {
            @Override
            public void onSuccess(List<Device> devices) {
                callback.onSuccess(devices);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                callback.onError(errorId, errorMessage);
            }
        });
    }
}
