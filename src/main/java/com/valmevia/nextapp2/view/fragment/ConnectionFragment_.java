/*
 * Extends ConnectionFragment to supply its layout, arguments, injected objects, view lookups and
 * click handlers, and to run chosen event handlers on the UI thread. onCreate makes this
 * fragment's notifier current while init_ registers the fragment, reads firstTime and creates the
 * preferences and device adapter. onCreateView keeps the root view, and onViewCreated triggers
 * onViewChanged, which binds every view field, attaches click listeners and calls afterViews.
 * onDestroyView clears all view references. FragmentBuilder_ builds instances with firstTime
 * stored in the arguments.
 */
package com.valmevia.nextapp2.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.event.impl.BluetoothUpdateColorConnectionEvent;
import com.valmevia.nextapp2.event.impl.DeviceFoundEvent;
import com.valmevia.nextapp2.event.impl.DisconnectConnectionEvent;
import com.valmevia.nextapp2.event.impl.FinishSearchingWithNoDevicesEvent;
import com.valmevia.nextapp2.event.impl.ShowRefreshButtonEvent;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.view.adapter.DeviceRecyclerAdapter_;
import com.valmevia.nextapp2.view.control.CustomImageButton;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;

public final class ConnectionFragment_
    extends ConnectionFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * findViewById searches this root view. It is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The bundle key used by both the builder and injectFragmentArguments_.
     */
    public static final String FIRST_TIME_ARG = "firstTime";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replaces the shared current notifier so that the registration inside init_ goes to this
        // fragment's notifier. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so arguments and injected objects are set before the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Without a root view, lookups return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating fragment_connection when the superclass returns no view. It
            // is not attached to the container.
            contentView_ = inflater.inflate(R.layout.fragment_connection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is cleared here, which is why handlers such as
        // onDisconnectConnectionEvent check for null.
        contentView_ = null;
        recyclerViewDevices = null;
        linearLayoutDevices = null;
        frameLayoutStepContainer = null;
        customTextViewStep = null;
        relativeLayoutSearching = null;
        imageViewRobot = null;
        progressBarScan = null;
        customTextViewSkip = null;
        customImageButtonRefresh = null;
        customTextViewStatus = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences are created before the arguments are read and the adapter instance is
        // fetched.
        preferences = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        adapter = DeviceRecyclerAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the registered listener, this fragment, once the view exists, so onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConnectionFragment_.FragmentBuilder_ builder() {
        return new ConnectionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. An id missing from the view gives null.
        recyclerViewDevices = ((RecyclerView) hasViews.findViewById(R.id.fragment_connection_recyclerView_devices));
        linearLayoutDevices = ((LinearLayout) hasViews.findViewById(R.id.fragment_connection_linearLayout_devices));
        frameLayoutStepContainer = ((FrameLayout) hasViews.findViewById(R.id.fragment_connection_frameLayout_stepContainer));
        customTextViewStep = ((CustomTextView) hasViews.findViewById(R.id.fragment_connection_customTextView_step));
        relativeLayoutSearching = ((RelativeLayout) hasViews.findViewById(R.id.fragment_connection_relativeLayout_searching));
        imageViewRobot = ((ImageView) hasViews.findViewById(R.id.fragment_connection_imageView_robot));
        progressBarScan = ((ProgressBar) hasViews.findViewById(R.id.fragment_connection_progress_scan));
        customTextViewSkip = ((CustomTextView) hasViews.findViewById(R.id.fragment_connection_customTextView_skip_config));
        customImageButtonRefresh = ((CustomImageButton) hasViews.findViewById(R.id.fragment_connection_customImageButton_refresh));
        customTextViewStatus = ((CustomTextView) hasViews.findViewById(R.id.fragment_connection_customTextView_status));
        {
            View view = hasViews.findViewById(R.id.fragment_connection_customTextView_skip_config);
            // A click listener is attached only if the view was found.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConnectionFragment_.this.clickSkip();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.fragment_connection_customImageButton_refresh);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConnectionFragment_.this.clickRefresh();
                    }

                }
                );
            }
        }
        // Called after every field is bound and the listeners are set.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key, firstTime keeps its default of false.
            if (args_.containsKey(ConnectionFragment_.FIRST_TIME_ARG)) {
                firstTime = args_.getBoolean(FIRST_TIME_ARG);
            }
        }
    }

    @Override
    @Subscribe
    public void onDeviceFoundEvent(final DeviceFoundEvent event) {
        // Posts the superclass handler to the main thread with an empty id and no delay, so the
        // view work runs there whatever thread EventBus delivers on. The other four overrides
        // below work the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectionFragment_.super.onDeviceFoundEvent(event);
            }

        }
        , 0);
    }

    @Override
    @Subscribe
    public void onFinishSearchingWithNoDevicesEvent(final FinishSearchingWithNoDevicesEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectionFragment_.super.onFinishSearchingWithNoDevicesEvent(event);
            }

        }
        , 0);
    }

    @Override
    @Subscribe
    public void onShowRefreshButtonEvent(final ShowRefreshButtonEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectionFragment_.super.onShowRefreshButtonEvent(event);
            }

        }
        , 0);
    }

    @Override
    @Subscribe
    public void onBluetoothUpdateColorConnectionEvent(final BluetoothUpdateColorConnectionEvent event) {
        // Because of this posting, the ChangeBluetoothStatusEvent sent by the superclass handler
        // is also posted from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectionFragment_.super.onBluetoothUpdateColorConnectionEvent(event);
            }

        }
        , 0);
    }

    @Override
    @Subscribe
    public void onDisconnectConnectionEvent(final DisconnectConnectionEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectionFragment_.super.onDisconnectConnectionEvent(event);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ConnectionFragment_.FragmentBuilder_, ConnectionFragment>
    {


        @Override
        public ConnectionFragment build() {
            // Creates this subclass rather than the base class so the wiring above applies, and
            // attaches the collected arguments.
            ConnectionFragment_ fragment_ = new ConnectionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ConnectionFragment_.FragmentBuilder_ firstTime(boolean firstTime) {
            // Stored under FIRST_TIME_ARG and returns the builder so calls can be chained.
            args.putBoolean(FIRST_TIME_ARG, firstTime);
            return this;
        }

    }

}
