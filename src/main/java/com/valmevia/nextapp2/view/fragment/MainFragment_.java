/*
 * Extends MainFragment to fill its resources and helpers, bind its views and click handlers, and
 * move event-bus callbacks onto the UI thread. onCreate runs init_ to set fields and register this
 * fragment for view-change callbacks. onCreateView keeps the inflated root in contentView_.
 * onViewCreated then triggers onViewChanged, which looks up every view through findViewById,
 * attaches click listeners and finally calls afterViews. onDestroyView drops all view references
 * so the next view creation binds them again. Instances come from the nested builder, which
 * attaches the argument bundle.
 */
package com.valmevia.nextapp2.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper_;
import com.valmevia.nextapp2.event.impl.ChangeBluetoothStatusEvent;
import com.valmevia.nextapp2.event.impl.LockUnLockPlayButtonEvent;
import com.valmevia.nextapp2.event.impl.NewBlockInProgressEvent;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.util.StepsHelper_;
import com.valmevia.nextapp2.view.adapter.AvailableStepsPagerAdapter_;
import com.valmevia.nextapp2.view.adapter.StepRecyclerAdapter_;
import com.valmevia.nextapp2.view.control.CustomFloatingActionButton;
import com.valmevia.nextapp2.view.control.CustomImageButton;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;

public final class MainFragment_
    extends MainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds this fragment as its listener; onViewCreated fires it once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that the registerOnViewChangedListener call in
        // init_ attaches to this fragment's own notifier. init_ runs before super.onCreate so the
        // fields are set when the parent's onCreate runs. The previous notifier is restored
        // afterwards so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class gets the first chance to supply a view. Only if it returns null is
        // fragment_main inflated, with attachToRoot false because the fragment manager adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references stops the fragment from holding a destroyed view hierarchy
        // while it stays alive. onViewChanged assigns them again when a new view is created.
        contentView_ = null;
        linearLayoutFooterContainer = null;
        linearLayoutFooter = null;
        linearLayoutMiddleContainer = null;
        customImageViewTrash = null;
        recyclerViewSteps = null;
        viewPagerBlocksPages = null;
        customTextViewConnectionStatus = null;
        customImageViewConnectionStatus = null;
        customFloatingActionButtonShowBlocks = null;
        customImageViewMovements = null;
        customImageViewSounds = null;
        customImageViewColors = null;
        customImageViewPauses = null;
        customImageViewLoops = null;
        frameLayoutLoops = null;
        customImageButtonPlay = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Resources are read through getActivity(), so this requires the fragment to be attached.
        // That holds during onCreate.
        preferences = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        // columns and maxSteps are read from integer resources, so their values follow the
        // resource configuration in use rather than being fixed here.
        columns = resources_.getInteger(R.integer.columns);
        maxSteps = resources_.getInteger(R.integer.max_steps);
        colorTrashOpen = ContextCompat.getColor(getActivity(), R.color.trash_open);
        colorTrashClosed = ContextCompat.getColor(getActivity(), R.color.trash_closed);
        // Each helper and adapter is obtained through getInstance_ with the activity as context.
        // Both pager adapter fields are filled by separate calls.
        stepRecyclerAdapter = StepRecyclerAdapter_.getInstance_(getActivity());
        levelOneAvailableStepsPagerAdapter = AvailableStepsPagerAdapter_.getInstance_(getActivity());
        levelTwoAvailableStepsPagerAdapter = AvailableStepsPagerAdapter_.getInstance_(getActivity());
        stepsHelper = StepsHelper_.getInstance_(getActivity());
        bluetoothHelper = BluetoothHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainFragment_.FragmentBuilder_ builder() {
        return new MainFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutFooterContainer = ((LinearLayout) hasViews.findViewById(R.id.fragment_main_linearLayout_footerContainer));
        linearLayoutFooter = ((LinearLayout) hasViews.findViewById(R.id.fragment_main_linearLayout_footer));
        linearLayoutMiddleContainer = ((LinearLayout) hasViews.findViewById(R.id.fragment_main_linearLayout_middleContainer));
        customImageViewTrash = ((CustomImageView) hasViews.findViewById(R.id.fragment_main_customImageView_trash));
        recyclerViewSteps = ((RecyclerView) hasViews.findViewById(R.id.fragment_main_recyclerView_steps));
        viewPagerBlocksPages = ((ViewPager) hasViews.findViewById(R.id.fragment_main_customViewPager_blocksPages));
        customTextViewConnectionStatus = ((CustomTextView) hasViews.findViewById(R.id.fragment_main_customTextView_connectionStatus));
        customImageViewConnectionStatus = ((CustomImageView) hasViews.findViewById(R.id.fragment_main_customImageView_connectionStatus));
        customFloatingActionButtonShowBlocks = ((CustomFloatingActionButton) hasViews.findViewById(R.id.fragment_main_customFloatingActionButton_showBlocks));
        customImageViewMovements = ((CustomImageView) hasViews.findViewById(R.id.fragment_main_customImageView_movements));
        customImageViewSounds = ((CustomImageView) hasViews.findViewById(R.id.fragment_main_customImageView_sounds));
        customImageViewColors = ((CustomImageView) hasViews.findViewById(R.id.fragment_main_customImageView_colors));
        customImageViewPauses = ((CustomImageView) hasViews.findViewById(R.id.fragment_main_customImageView_pauses));
        customImageViewLoops = ((CustomImageView) hasViews.findViewById(R.id.fragment_main_customImageView_loops));
        frameLayoutLoops = ((FrameLayout) hasViews.findViewById(R.id.fragment_main_framelayout_loops));
        customImageButtonPlay = ((CustomImageButton) hasViews.findViewById(R.id.fragment_main_customButton_play));
        {
            // The play button is looked up a second time rather than read from its field, and the
            // null check skips wiring when the layout lacks it.
            View view = hasViews.findViewById(R.id.fragment_main_customButton_play);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onPlayClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.fragment_main_customFloatingActionButton_showBlocks);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onShowBlocksClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.fragment_main_customImageView_connectionStatus);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onRobotStatusClick();
                    }

                });
            }
        }
        {
            // All five tab views send their click to onTabsClick and pass the clicked view, so one
            // handler can tell which tab was pressed.
            View view = hasViews.findViewById(R.id.fragment_main_customImageView_movements);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onTabsClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.fragment_main_customImageView_sounds);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onTabsClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.fragment_main_customImageView_colors);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onTabsClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.fragment_main_customImageView_pauses);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onTabsClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.fragment_main_customImageView_loops);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainFragment_.this.onTabsClick(view);
                    }

                });
            }
        }
        // Called last, so afterViews sees every view field and listener already in place.
        afterViews();
    }

    /**
     * The event bus may call this on the thread that posted the event. The call is handed to the
     * parent's handler through UiThreadExecutor with zero delay, so its view updates run on the UI
     * thread.
     */
    @Override
    @Subscribe
    public void onLockUnlockPlayButtonEvent(final LockUnLockPlayButtonEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainFragment_.super.onLockUnlockPlayButtonEvent(event);
            }

        }, 0);
    }

    /**
     * Same UI-thread hand-off as above, here for the block-in-progress event.
     */
    @Override
    @Subscribe
    public void onBlockInProgressEvent(final NewBlockInProgressEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainFragment_.super.onBlockInProgressEvent(event);
            }

        }, 0);
    }

    /**
     * Same UI-thread hand-off as above, here for Bluetooth status changes.
     */
    @Override
    @Subscribe
    public void onChangeBluetoothStatusEvent(final ChangeBluetoothStatusEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainFragment_.super.onChangeBluetoothStatusEvent(event);
            }

        }, 0);
    }

    /**
     * Builder whose args bundle is filled through the FragmentBuilder base before build is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MainFragment_.FragmentBuilder_, MainFragment>
    {


        @Override
        public MainFragment build() {
            // Builds the subclass rather than MainFragment, so the view binding and event
            // marshalling above take effect.
            MainFragment_ fragment_ = new MainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
