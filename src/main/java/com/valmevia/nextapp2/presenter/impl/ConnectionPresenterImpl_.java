/*
 * Wraps ConnectionPresenterImpl so its device actions leave the caller's thread. Each public
 * action queues a BackgroundExecutor task that runs the parent implementation. The save, delete
 * and list use cases are fetched with the Context held in context_, and both construction and
 * rebind fill those fields before any action can reach them. A failure inside a task goes to the
 * default uncaught exception handler rather than back to the caller, who has already returned.
 */
package com.valmevia.nextapp2.presenter.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.usecase.impl.DeleteDeviceUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.GetDevicesUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.SaveDeviceUseCaseImpl_;
import com.valmevia.nextapp2.model.vo.Device;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Builds the use cases from a Context and moves every action onto BackgroundExecutor.
 */
public final class ConnectionPresenterImpl_
    extends ConnectionPresenterImpl
{

    private Context context_;

    /**
     * context_ must be set before init_, because init_ reads it to look up each use case.
     */
    private ConnectionPresenterImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance; nothing is shared between callers.
     */
    public static ConnectionPresenterImpl_ getInstance_(Context context) {
        return new ConnectionPresenterImpl_(context);
    }

    private void init_() {
        saveDeviceUseCase = SaveDeviceUseCaseImpl_.getInstance_(context_);
        deleteDeviceUsaCase = DeleteDeviceUseCaseImpl_.getInstance_(context_);
        getDevicesUseCase = GetDevicesUseCaseImpl_.getInstance_(context_);
    }

    /**
     * Swaps in a new Context and fetches all three use cases again from it. Tasks read the fields
     * when they run, so later tasks use the new ones.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void saveDevice(final Device device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    // Calling through super runs the parent logic; calling saveDevice here would
                    // hit this override and queue another task without end.
                    ConnectionPresenterImpl_.super.saveDevice(device);
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the default handler on the
                    // worker thread, since nobody waits on the task to receive it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void editDevice(final Device device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    ConnectionPresenterImpl_.super.editDevice(device);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateDevice(final Device device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    ConnectionPresenterImpl_.super.updateDevice(device);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The device reference is captured, not copied, so changes made to it before the task runs are
     * seen by the parent logic.
     */
    @Override
    public void deleteDevice(final Device device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    ConnectionPresenterImpl_.super.deleteDevice(device);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getDevices() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    ConnectionPresenterImpl_.super.getDevices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
