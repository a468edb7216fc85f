/*
 * Presenter for the device connection screen. Each public method runs on a background thread
 * through AndroidAnnotations' @Background, calls one device use case, and passes the success or
 * error result to the matching method of callbackView, which is inherited from AbstractPresenter.
 * The three use cases are injected as beans, and the view must be set through setCallbackView
 * before any of these methods report back.
 */
package com.valmevia.nextapp2.presenter.impl;

import com.valmevia.nextapp2.model.usecase.DeleteDeviceUseCase;
import com.valmevia.nextapp2.model.usecase.GetDevicesUseCase;
import com.valmevia.nextapp2.model.usecase.SaveDeviceUseCase;
import com.valmevia.nextapp2.model.usecase.impl.DeleteDeviceUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.GetDevicesUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.SaveDeviceUseCaseImpl;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.presenter.ConnectionPresenter;
import com.valmevia.nextapp2.presenter.view.ConnectionView;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ConnectionPresenterImpl extends AbstractPresenter<ConnectionView> implements ConnectionPresenter
{
    /**
     * Shared by saveDevice and editDevice; the two differ only in which view callbacks receive the
     * result.
     */
    @Bean(SaveDeviceUseCaseImpl.class)
    SaveDeviceUseCase saveDeviceUseCase;
    @Bean(DeleteDeviceUseCaseImpl.class)
    DeleteDeviceUseCase deleteDeviceUsaCase;
    @Bean(GetDevicesUseCaseImpl.class)
    GetDevicesUseCase getDevicesUseCase;

    /**
     * Saves through the use case, then reports through onSaveDeviceSuccess with the device the use
     * case returned, or through onSaveDeviceError.
     */
    @Override
    @Background
    public void saveDevice(final Device device)
    {
        saveDeviceUseCase.execute(device, new SaveDeviceUseCase.SaveDeviceCallback()
        {
            @Override
            public void onSuccess(Device device)
            {
                callbackView.onSaveDeviceSuccess(device);
            }

            @Override
            public void onError(int errorCode, String errorMessage)
            {
                callbackView.onSaveDeviceError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Runs the same save use case as saveDevice but reports through onEditDeviceSuccess and
     * onEditDeviceError.
     */
    @Override
    @Background
    public void editDevice(final Device device)
    {
        saveDeviceUseCase.execute(device, new SaveDeviceUseCase.SaveDeviceCallback()
        {
            @Override
            public void onSuccess(Device device)
            {
                callbackView.onEditDeviceSuccess(device);
            }

            @Override
            public void onError(int errorCode, String errorMessage)
            {
                callbackView.onEditDeviceError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Calls no use case: the device is handed straight back to the view as an update success.
     */
    @Override
    @Background
    public void updateDevice(final Device device)
    {
        callbackView.onUpdateDeviceSuccess(device);
    }

    @Override
    @Background
    public void deleteDevice(final Device device)
    {
        // The Boolean from the use case is passed to the view as given.
        deleteDeviceUsaCase.execute(device, new DeleteDeviceUseCase.DeleteDeviceCallback()
        {
            @Override
            public void onSuccess(Boolean deleted)
            {
                callbackView.onDeleteDeviceSuccess(deleted);
            }

            @Override
            public void onError(int errorCode, String errorMessage)
            {
                callbackView.onDeleteDeviceError(errorCode, errorMessage);
            }
        });
    }

    @Override
    @Background
    public void getDevices()
    {
        // The device list goes to onGetDevices, and a failure goes to onGetDevicesError with its
        // code and message.
        getDevicesUseCase.execute(new GetDevicesUseCase.GetDevicesCallback()
        {
            @Override
            public void onSuccess(List<Device> devices)
            {
                callbackView.onGetDevices(devices);
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onGetDevicesError(errorCode, errorMesage);
            }
        });
    }
}
