/*
 * Loads the stored devices for the splash screen and passes the outcome to its SplashView.
 * getDevices is marked @Background, so callers reach it through SplashPresenterImpl_, which runs
 * this body off the calling thread. The injected use case then reports through one of two
 * callbacks, and each callback is forwarded unchanged to callbackView.
 */
package com.valmevia.nextapp2.presenter.impl;

import com.valmevia.nextapp2.model.usecase.GetDevicesUseCase;
import com.valmevia.nextapp2.model.usecase.impl.GetDevicesUseCaseImpl;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.presenter.SplashPresenter;
import com.valmevia.nextapp2.presenter.view.SplashView;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SplashPresenterImpl extends AbstractPresenter<SplashView> implements SplashPresenter {

    @Bean(GetDevicesUseCaseImpl.class)
    GetDevicesUseCase getDevicesUseCase;

    @Override
    @Background
    public void getDevices(){
        // No thread switch happens here, so the view receives results on whatever thread the use
        // case calls back on.
        getDevicesUseCase.execute(new GetDevicesUseCase.GetDevicesCallback() {
            @Override
            public void onSuccess(List<Device> devices) {
                callbackView.onGetDevices(devices);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callbackView.onGetDevicesError(errorCode, errorMessage);
            }
        });
    }
}
