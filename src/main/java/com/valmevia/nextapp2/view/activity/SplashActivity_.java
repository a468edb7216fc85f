/*
 * Completes SplashActivity with AndroidAnnotations wiring and thread switching. init_ injects
 * Navigator_, BluetoothHelper_ and the splash presenter before the parent's onCreate, and setting
 * the layout then binds the background image and calls afterViews. waitToContinue runs the parent
 * body on a BackgroundExecutor task. refreshImage, every navigate method and both presenter
 * callbacks post the parent body to the UI thread, so they may be called from any thread.
 */
package com.valmevia.nextapp2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper_;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.presenter.impl.SplashPresenterImpl_;
import com.valmevia.nextapp2.util.Navigator_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects helpers and presenter into SplashActivity, binds its view, runs the wait in
 * the background and the image, navigation and presenter callbacks on the UI thread.
 */
public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_splash);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The beans are set before super.onCreate, so the parent's onCreate can already use
        // navigator, bluetoothHelper and presenter.
        navigator = Navigator_.getInstance_(this);
        bluetoothHelper = BluetoothHelper_.getInstance_(this);
        presenter = SplashPresenterImpl_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the background image is bound here; afterViews follows, so the field is already set
        // when it runs, provided the id is present.
        imageViewBackground = ((ImageView) hasViews.findViewById(R.id.activity_splash_imageView_background));
        afterViews();
    }

    @Override
    void waitToContinue() {
        // The parent's waitToContinue runs on a worker thread. Any refreshImage or navigate call
        // it makes dispatches to the overrides below and is sent back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SplashActivity_.super.waitToContinue();
                } catch (Throwable e) {
                    // A failure during the wait is passed to the default uncaught handler on that
                    // worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void refreshImage() {
        // Posted with no delay, the parent's refreshImage runs on the main thread, where touching
        // imageViewBackground is allowed.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.refreshImage();
            }

        }
        , 0L);
    }

    @Override
    void navigateToMain() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The super call is what reaches the parent navigation; calling navigateToMain()
                // here would post itself again endlessly.
                SplashActivity_.super.navigateToMain();
            }

        }
        , 0L);
    }

    @Override
    void navigateToTutorial(final boolean devices) {
        // devices is final so the Runnable can capture its value at call time.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.navigateToTutorial(devices);
            }

        }
        , 0L);
    }

    @Override
    void navigateToConnection() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.navigateToConnection();
            }

        }
        , 0L);
    }

    @Override
    void navigateToLanguageSelector(final boolean showTutorial, final boolean existDevices) {
        // Both flags are captured at call time and forwarded unchanged to the parent.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.navigateToLanguageSelector(showTutorial, existDevices);
            }

        }
        , 0L);
    }

    /**
     * Presenter results may arrive on any thread; posting them here makes the parent's handler run
     * on the UI thread.
     */
    @Override
    public void onGetDevices(final List<Device> persistedDevices) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.onGetDevices(persistedDevices);
            }

        }
        , 0L);
    }

    @Override
    public void onGetDevicesError(final int errorCode, final String message) {
        // errorCode and message reach the parent exactly as received, only later and on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.onGetDevicesError(errorCode, message);
            }

        }
        , 0L);
    }

}
