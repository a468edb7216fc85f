/*
 * Subclass of ConnectionActivity that fills in its collaborators and views at runtime. Before the
 * base onCreate runs, it sets the preferences, permission, navigator, Bluetooth and presenter
 * fields and reads the firstTime extra. It then sets the connection layout, whose change
 * notification binds the toolbar and content frame and calls afterViews. The nested IntentBuilder_
 * builds and starts intents for this screen and can carry the firstTime flag. Each presenter,
 * Bluetooth, navigation and event callback overridden here only posts the base implementation to
 * the main thread.
 */
package com.valmevia.nextapp2.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper_;
import com.valmevia.nextapp2.event.impl.MensajeEvent;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.presenter.impl.ConnectionPresenterImpl_;
import com.valmevia.nextapp2.util.Navigator_;
import com.valmevia.nextapp2.util.PermissionHelper_;
import com.valmevia.nextapp2.util.Preferences_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;

public final class ConnectionActivity_
    extends ConnectionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by two methods: the builder's firstTime method writes it and injectExtras_ reads
     * it back into the firstTime field.
     */
    public final static String FIRST_TIME_EXTRA = "firstTime";
    /**
     * Collects the listeners registered during init_; the setContentView overrides notify it, so
     * view lookups happen only once a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration inside init_ lands in
        // onViewChangedNotifier_; the previous notifier is restored right after the base onCreate,
        // so the swap covers only this setup.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate can already use preferences, presenter
        // and the helpers, but not toolbar or frameLayoutContent, which are still unbound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Must follow init_, which registered this listener: setting the layout triggers
        // onViewChanged, which binds the views and then runs afterViews.
        setContentView(R.layout.activity_connection);
    }

    private void init_(Bundle savedInstanceState) {
        preferences = new Preferences_(this);
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        permissionHelper = PermissionHelper_.getInstance_(this);
        navigator = Navigator_.getInstance_(this);
        bluetoothHelper = BluetoothHelper_.getInstance_(this);
        presenter = ConnectionPresenterImpl_.getInstance_(this);
        // Fills firstTime from the launching intent; setIntent repeats this when the intent is
        // replaced.
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies after the base call, so any later layout change binds
     * the views again and runs afterViews again.
     */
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

    /**
     * Entry points for launching this screen from a context, a platform fragment or a support
     * fragment; the choice decides who receives the result in startForResult.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups read whatever the current layout holds for these ids; afterViews runs only after
        // both fields are assigned.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        frameLayoutContent = (FrameLayout) hasViews.findViewById(R.id.content_connection_frameLayout_content);
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button goes to up(); all other items fall through to the base
        // handling.
        if (item.getItemId() == android.R.id.home) {
            return up();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or missing key leaves firstTime at its existing value, so the launcher
        // decides whether to set it.
        if (extras_!= null) {
            if (extras_.containsKey(FIRST_TIME_EXTRA)) {
                firstTime = extras_.getBoolean(FIRST_TIME_EXTRA);
            }
        }
    }

    /**
     * Fluent builder for intents that open this activity; it remembers the launching fragment so a
     * result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectionActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConnectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is picked in order: support fragment, then platform fragment, then the
            // context. A context that is not an Activity uses plain startActivity, so requestCode
            // is dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Example: intent(ctx).firstTime(true) stores true under FIRST_TIME_EXTRA, which
         * injectExtras_ copies into firstTime when the screen is created.
         */
        public ConnectionActivity_.IntentBuilder_ firstTime(boolean firstTime) {
            return super.extra(FIRST_TIME_EXTRA, firstTime);
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras after the intent is replaced so firstTime follows the newest intent; a
        // new intent without the key keeps the previous value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveDeviceSuccess(final Device device) {
        // Posted to the main thread with zero delay, so a presenter result that arrives on another
        // thread can still touch views in the base handler. The argument is final so the runnable
        // can capture it; the callbacks below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onSaveDeviceSuccess(device);
            }

        }
        , 0L);
    }

    @Override
    public void onSaveDeviceError(final int errorCode, final String message) {
        // The error path uses the same hand-off, and errorCode and message reach the base method
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onSaveDeviceError(errorCode, message);
            }

        }
        , 0L);
    }

    @Override
    public void onGetDevices(final List<Device> persistedDevices) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onGetDevices(persistedDevices);
            }

        }
        , 0L);
    }

    @Override
    public void onGetDevicesError(final int errorCode, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onGetDevicesError(errorCode, message);
            }

        }
        , 0L);
    }

    @Override
    public void onEditDeviceSuccess(final Device device) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onEditDeviceSuccess(device);
            }

        }
        , 0L);
    }

    @Override
    public void onEditDeviceError(final int errorCode, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onEditDeviceError(errorCode, message);
            }

        }
        , 0L);
    }

    @Override
    public void onUpdateDeviceSuccess(final Device device) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onUpdateDeviceSuccess(device);
            }

        }
        , 0L);
    }

    @Override
    public void onUpdateDeviceError(final int errorCode, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onUpdateDeviceError(errorCode, message);
            }

        }
        , 0L);
    }

    @Override
    public void onDeleteDeviceSuccess(final Boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onDeleteDeviceSuccess(result);
            }

        }
        , 0L);
    }

    @Override
    public void onDeleteDeviceError(final int errorCode, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onDeleteDeviceError(errorCode, message);
            }

        }
        , 0L);
    }

    @Override
    void onBluetoothConnectionStatusChanged(final boolean newStatus) {
        // Bluetooth status changes are also moved to the main thread before the base method reacts
        // to them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onBluetoothConnectionStatusChanged(newStatus);
            }

        }
        , 0L);
    }

    @Override
    void navigateToNextScreen() {
        // Navigation is posted too, so the base method that moves to the next screen runs on the
        // main thread whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.navigateToNextScreen();
            }

        }
        , 0L);
    }

    /**
     * By default EventBus delivers on the thread that posted the event, so this subscriber hands
     * the event to the main thread before the base handler runs.
     */
    @Subscribe
    @Override
    public void onMensajeEvent(final MensajeEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectionActivity_.super.onMensajeEvent(event);
            }

        }
        , 0L);
    }

}
