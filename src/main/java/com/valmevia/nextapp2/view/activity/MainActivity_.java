/*
 * Subclass of MainActivity that supplies its collaborators and views at runtime. onCreate fills
 * preferences, presenter, Bluetooth helper and navigator before the base onCreate runs. It then
 * sets the main layout, whose change notification binds the toolbar, drawer, navigation view and
 * container frame and calls afterViews. Each overridden presenter and event callback only posts
 * the base implementation to the main thread. The nested IntentBuilder_ starts this screen from a
 * context or fragment and adds no extras of its own.
 */
package com.valmevia.nextapp2.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper_;
import com.valmevia.nextapp2.event.impl.MensajeEvent;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.presenter.impl.MainPresenterImpl_;
import com.valmevia.nextapp2.util.Navigator_;
import com.valmevia.nextapp2.util.Preferences_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; the setContentView overrides notify it once a layout
     * is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers with onViewChangedNotifier_; the
        // previous notifier comes back right after the base onCreate, so the swap covers only this
        // setup.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate can use presenter, preferences and the
        // helpers, but not the views, which are not yet bound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Must follow the registration in init_: setting the layout fires onViewChanged, which
        // binds the four views and runs afterViews.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        preferences = new Preferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = MainPresenterImpl_.getInstance_(this);
        bluetoothHelper = BluetoothHelper_.getInstance_(this);
        navigator = Navigator_.getInstance_(this);
    }

    /**
     * Every setContentView variant notifies after the base call, so setting a layout again rebinds
     * the views and runs afterViews again.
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
     * Entry points for launching the main screen from a context, a platform fragment or a support
     * fragment; the source decides who gets the result in startForResult.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups read the ids from the layout just set; afterViews runs only after all four
        // fields are assigned, so it can use any of them.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        drawer = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.findViewById(R.id.nav_view));
        frameLayoutContainer = ((FrameLayout) hasViews.findViewById(R.id.appBarMain_frameLayout_container));
        afterViews();
    }

    @Override
    public void onChangeLevelSuccess() {
        // Posted to the main thread with zero delay, so presenter results from another thread can
        // update views in the base handler; every callback below uses the same hand-off.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onChangeLevelSuccess();
            }

        }
        , 0L);
    }

    @Override
    public void onNewSequenceSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onNewSequenceSuccess();
            }

        }
        , 0L);
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void onGetSequencesSuccess(final List<Sequence> persistedSequences) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onGetSequencesSuccess(persistedSequences);
            }

        }
        , 0L);
    }

    @Override
    public void onOpenSequenceSuccess(final Sequence persistedSequence, final List<Step> persistedSteps) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onOpenSequenceSuccess(persistedSequence, persistedSteps);
            }

        }
        , 0L);
    }

    @Override
    public void onSaveSequenceSuccess(final Sequence persistedSequence, final List<Step> persistedSteps) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onSaveSequenceSuccess(persistedSequence, persistedSteps);
            }

        }
        , 0L);
    }

    @Override
    public void onDeleteSequenceSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onDeleteSequenceSuccess();
            }

        }
        , 0L);
    }

    @Override
    public void onAddStepSuccess(final Step.StepType stepType, final int customValue) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onAddStepSuccess(stepType, customValue);
            }

        }
        , 0L);
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void onAddStepCustomValueError(final Step.StepType stepType, final int customValue) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onAddStepCustomValueError(stepType, customValue);
            }

        }
        , 0L);
    }

    @Override
    public void onAddStepInLoopError(final int value) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onAddStepInLoopError(value);
            }

        }
        , 0L);
    }

    @Override
    public void onRemoveLastStepSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onRemoveLastStepSuccess();
            }

        }
        , 0L);
    }

    @Override
    public void onPlaySuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onPlaySuccess();
            }

        }
        , 0L);
    }

    @Override
    public void onplayErrorNoBlocks() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onplayErrorNoBlocks();
            }

        }
        , 0L);
    }

    @Override
    public void onplayErrorLoopNoMatch() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onplayErrorLoopNoMatch();
            }

        }
        , 0L);
    }

    /**
     * The general error path is posted as well, with errorCode and message passed unchanged.
     */
    @Override
    public void onError(final int errorCode, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onError(errorCode, message);
            }

        }
        , 0L);
    }

    /**
     * By default EventBus delivers on the posting thread, so the event is moved to the main thread
     * before the base handler runs.
     */
    @Subscribe
    @Override
    public void onMensajeEvent(final MensajeEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onMensajeEvent(event);
            }

        }
        , 0L);
    }

    /**
     * Fluent builder for intents that open the main screen; it remembers the launching fragment so
     * a result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is picked in order: support fragment, then platform fragment, then the
            // context. A context that is not an Activity falls back to startActivity, so
            // requestCode is dropped and no result comes back.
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

    }

}
