/*
 * Callbacks for the splash screen: either the device list, or an error code and message.
 */
package com.valmevia.nextapp2.presenter.view;

import com.valmevia.nextapp2.model.vo.Device;

import java.util.List;

public interface SplashView extends View {
    void onGetDevices(List<Device> devices);

    void onGetDevicesError(int errorCode, String errorMessage);


}
