/*
 * Presenter for the splash screen, which only requests the device list.
 */
package com.valmevia.nextapp2.presenter;

import com.valmevia.nextapp2.presenter.view.SplashView;

public interface SplashPresenter extends Presenter<SplashView>
{
    void getDevices();
}
