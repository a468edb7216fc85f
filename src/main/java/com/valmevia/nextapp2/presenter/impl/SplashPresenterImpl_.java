/*
 * Subclass of SplashPresenterImpl that supplies its use case and moves getDevices onto
 * BackgroundExecutor. getInstance_ builds a new presenter on every call, and init_ fills
 * getDevicesUseCase from the current context. rebind repeats that step when the context changes,
 * so the use case always belongs to context_.
 */
package com.valmevia.nextapp2.presenter.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.usecase.impl.GetDevicesUseCaseImpl_;

import org.androidannotations.api.BackgroundExecutor;

public final class SplashPresenterImpl_
    extends SplashPresenterImpl
{

    private Context context_;

    private SplashPresenterImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static SplashPresenterImpl_ getInstance_(Context context) {
        return new SplashPresenterImpl_(context);
    }

    private void init_() {
        getDevicesUseCase = GetDevicesUseCaseImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void getDevices() {
        // The task is queued with no delay, and the parent body runs on the executor's thread; any
        // Throwable goes to the default uncaught-exception handler, so it does not vanish inside
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    // This must call super: calling getDevices() here would re-enter this override
                    // and queue another task each time.
                    SplashPresenterImpl_.super.getDevices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
