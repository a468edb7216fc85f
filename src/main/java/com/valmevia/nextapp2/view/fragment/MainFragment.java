/*
 * Runs the main sequence editor: a grid of the steps chosen so far, a paged palette of available
 * steps, a trash target and a play button. Dragging a palette item onto the middle area or a
 * sequence item onto the trash only asks the host InteractionListener to act. The grid itself
 * changes in the EventBus handlers, such as the add, remove, clear and reload events. The stored
 * level picks one of two palette adapters, and only the level-two adapter has a loops page.
 * Progress events mark the playing step and, on -1, unlock the play button through inExecution.
 */
package com.valmevia.nextapp2.view.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.event.impl.AddStepSuccessEvent;
import com.valmevia.nextapp2.event.impl.ChangeBluetoothStatusEvent;
import com.valmevia.nextapp2.event.impl.ClearSequenceEvent;
import com.valmevia.nextapp2.event.impl.GetSequenceEvent;
import com.valmevia.nextapp2.event.impl.LockUnLockPlayButtonEvent;
import com.valmevia.nextapp2.event.impl.NewBlockInProgressEvent;
import com.valmevia.nextapp2.event.impl.ReloadSectionsEvent;
import com.valmevia.nextapp2.event.impl.ReloadSequenceEvent;
import com.valmevia.nextapp2.event.impl.RemoveLastStepSuccessEvent;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.util.StepsHelper;
import com.valmevia.nextapp2.view.adapter.AvailableStepsPagerAdapter;
import com.valmevia.nextapp2.view.adapter.StepRecyclerAdapter;
import com.valmevia.nextapp2.view.adapter.page.StepsPage;
import com.valmevia.nextapp2.view.control.CustomFloatingActionButton;
import com.valmevia.nextapp2.view.control.CustomImageButton;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.IntegerRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_main)
public class MainFragment extends AbstractBaseFragment implements View.OnTouchListener, View.OnDragListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = MainFragment.class.getName();

    @ViewById(R.id.fragment_main_linearLayout_middleContainer) LinearLayout linearLayoutMiddleContainer;
    @ViewById(R.id.fragment_main_customImageView_connectionStatus) CustomImageView customImageViewConnectionStatus;
    @ViewById(R.id.fragment_main_customImageView_trash) CustomImageView customImageViewTrash;
    @ViewById(R.id.fragment_main_customTextView_connectionStatus) CustomTextView customTextViewConnectionStatus;
    @ViewById(R.id.fragment_main_recyclerView_steps) RecyclerView recyclerViewSteps;
    @ViewById(R.id.fragment_main_customFloatingActionButton_showBlocks) CustomFloatingActionButton customFloatingActionButtonShowBlocks;
	@ViewById(R.id.fragment_main_customImageView_movements) CustomImageView customImageViewMovements;
	@ViewById(R.id.fragment_main_customImageView_sounds) CustomImageView customImageViewSounds;
	@ViewById(R.id.fragment_main_customImageView_colors) CustomImageView customImageViewColors;
	@ViewById(R.id.fragment_main_customImageView_loops) CustomImageView customImageViewLoops;
	@ViewById(R.id.fragment_main_customImageView_pauses) CustomImageView customImageViewPauses;
	@ViewById(R.id.fragment_main_customViewPager_blocksPages) ViewPager viewPagerBlocksPages;
    @ViewById(R.id.fragment_main_linearLayout_footerContainer) LinearLayout linearLayoutFooterContainer;
    @ViewById(R.id.fragment_main_linearLayout_footer) LinearLayout linearLayoutFooter;
	@ViewById(R.id.fragment_main_customButton_play) CustomImageButton customImageButtonPlay;
    @ViewById(R.id.fragment_main_framelayout_loops) FrameLayout frameLayoutLoops;

    @ColorRes(R.color.trash_closed) int colorTrashClosed;
    @ColorRes(R.color.trash_open) int colorTrashOpen;
    /**
     * Span count for the sequence grid's GridLayoutManager.
     */
    @IntegerRes(R.integer.columns) Integer columns;
    /**
     * Upper limit on steps in the grid; a drop at or above it calls onLastBlockAdded instead of
     * onAddStep.
     */
    @IntegerRes(R.integer.max_steps) Integer maxSteps;

    @Bean StepsHelper stepsHelper;
    @Bean StepRecyclerAdapter stepRecyclerAdapter;
    @Bean AvailableStepsPagerAdapter levelOneAvailableStepsPagerAdapter;
    @Bean AvailableStepsPagerAdapter levelTwoAvailableStepsPagerAdapter;
    @Bean BluetoothHelper bluetoothHelper;
    @Pref Preferences_ preferences;

    Step stepActual;
    InteractionListener listener;
    /**
     * True while a sequence is running; onPlayClick ignores taps until a lock event clears it or a
     * progress event of -1 arrives.
     */
    boolean inExecution = false;


    public static MainFragment newInstance() {
        return MainFragment_.builder().build();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The instance is kept across activity re-creation, so onAttach runs again for each new
        // host and re-casts the listener.
        setRetainInstance(true);

        try {
            listener = (MainFragment.InteractionListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Debes implementar MainFragment.InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    void init() {

	    linearLayoutMiddleContainer.setOnDragListener(this);
	    customImageViewTrash.setOnDragListener(this);
        customImageViewTrash.setOnClickListener(this);

	    recyclerViewSteps.setAdapter(stepRecyclerAdapter);
	    // Each span holds one step, so with a columns value of 4, steps 0 to 3 fill the first row.
	    recyclerViewSteps.setLayoutManager(new GridLayoutManager(getActivity(), columns));

        // Page indices here must match the indices used in onTabsClick: movements 0, sounds 1,
        // colors 2, pauses 3.
        levelOneAvailableStepsPagerAdapter.addPage(0, new StepsPage(stepsHelper.getMovements(1)));
        levelOneAvailableStepsPagerAdapter.addPage(1, new StepsPage(stepsHelper.getSounds()));
        levelOneAvailableStepsPagerAdapter.addPage(2, new StepsPage(stepsHelper.getColors(getActivity(), 1)));
        levelOneAvailableStepsPagerAdapter.addPage(3, new StepsPage(stepsHelper.getPauses(1)));

        // Level two builds its movements, colors and pauses from level 2 and adds loops as page 4,
        // the page the loops tab selects.
        levelTwoAvailableStepsPagerAdapter.addPage(0, new StepsPage(stepsHelper.getMovements(2)));
        levelTwoAvailableStepsPagerAdapter.addPage(1, new StepsPage(stepsHelper.getSounds()));
        levelTwoAvailableStepsPagerAdapter.addPage(2, new StepsPage(stepsHelper.getColors(getActivity(), 2)));
        levelTwoAvailableStepsPagerAdapter.addPage(3, new StepsPage(stepsHelper.getPauses(2)));
        levelTwoAvailableStepsPagerAdapter.addPage(4, new StepsPage(stepsHelper.getLoops()));

        loadBlocksSections(preferences.level().get());

        // Connection state is read once here from whether a connected device exists; later changes
        // arrive through ChangeBluetoothStatusEvent.
        customTextViewConnectionStatus.setText(bluetoothHelper.getConnectedDevice() != null ? R.string.connected : R.string.disconnected);
        customImageViewConnectionStatus.setImageResource(bluetoothHelper.getConnectedDevice() != null ? R.drawable.ic_robot_ok : R.drawable.ic_robot_ko);

        // Resets the play lock whenever the views are set up again.
        inExecution = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        // Only ACTION_DOWN starts a drag; returning false for other actions leaves them to the
        // view's normal handling.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            	// The touched view is passed as local state, which onDrag reads back to tell
            	// palette items from sequence items by their ids.
            	v.startDragAndDrop(data, shadowBuilder, v, 0);
            } else {
            	v.startDrag(data, shadowBuilder, v, 0);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onDrag(View destiny, DragEvent event) {

        // Local state is the view that started the drag in onTouch.
        View viewDragged = (View) event.getLocalState();
        switch (event.getAction()) {
            // The trash is reset to closed when a drag ends or leaves it, whatever was dragged, so
            // it never stays open after a drop or cancel.
            case DragEvent.ACTION_DRAG_ENDED:
                if(destiny.getId() == R.id.fragment_main_customImageView_trash) {
                    customImageViewTrash.setImageResource(R.drawable.ic_trash_closed);
                    customImageViewTrash.setForegroundColor(colorTrashClosed);
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if(destiny.getId() == R.id.fragment_main_customImageView_trash) {
                    customImageViewTrash.setImageResource(R.drawable.ic_trash_closed);
                    customImageViewTrash.setForegroundColor(colorTrashClosed);
                }
            break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Only sequence items open the trash; a palette item dragged over it leaves it
                // closed.
                if(viewDragged.getId() == R.id.item_step_linearLayout_container && destiny.getId() == R.id.fragment_main_customImageView_trash) {

                    customImageViewTrash.setImageResource(R.drawable.ic_trash_open);
                    customImageViewTrash.setForegroundColor(colorTrashOpen);
                }
                break;
            case DragEvent.ACTION_DROP:

                if(destiny.getId() == R.id.fragment_main_linearLayout_middleContainer && viewDragged.getId() == R.id.item_availableStep_linearLayout_main) {
                    // The grid is not changed here; the listener gets the dropped step from the
                    // view's tag plus the current list, and the step is added only when
                    // AddStepSuccessEvent arrives.
                    if(stepRecyclerAdapter.getItemCount() < maxSteps) {
                        if(listener != null) {
                            listener.onAddStep((Step) viewDragged.getTag(), stepRecyclerAdapter.getItems());
                        }
                    }else {
                        listener.onLastBlockAdded();
                    }
                } else if(viewDragged.getId() == R.id.item_step_linearLayout_container && destiny.getId() == R.id.fragment_main_customImageView_trash) {
                    if(listener != null) {
                        listener.onRemoveLastStep();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps both targets receiving all events of the drag.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Switching pages reveals a hidden footer but never hides a visible one.
        if(linearLayoutFooter.getVisibility() != View.VISIBLE) {
            changeFooterVisibility();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Click(R.id.fragment_main_customButton_play)
    void onPlayClick() {
        // Play taps are dropped while a sequence is running or while detached.
        if(listener != null && !inExecution ) {
            
            listener.onPlayClick();
        }
    }

    @Click(R.id.fragment_main_customFloatingActionButton_showBlocks)
    void onShowBlocksClick() {

        changeFooterVisibility();
    }

    @Click(R.id.fragment_main_customImageView_connectionStatus)
    void onRobotStatusClick() {
        if(listener != null) {
            listener.onRobotStatusClicked();
        }
    }

    @Click({R.id.fragment_main_customImageView_movements, R.id.fragment_main_customImageView_sounds, R.id.fragment_main_customImageView_colors, R.id.fragment_main_customImageView_loops, R.id.fragment_main_customImageView_pauses})
    void onTabsClick(View view) {
        // Opening the footer first means a tab tap on a hidden palette both shows it and jumps to
        // the page.
        if(linearLayoutFooter.getVisibility() != View.VISIBLE) {
            changeFooterVisibility();
        }

        switch (view.getId()) {
            case R.id.fragment_main_customImageView_movements:
                viewPagerBlocksPages.setCurrentItem(0, true);
                break;
            case R.id.fragment_main_customImageView_sounds:
                viewPagerBlocksPages.setCurrentItem(1, true);
                break;
            case R.id.fragment_main_customImageView_colors:
                viewPagerBlocksPages.setCurrentItem(2, true);
                break;
            case R.id.fragment_main_customImageView_pauses:
                viewPagerBlocksPages.setCurrentItem(3, true);
                break;
            case R.id.fragment_main_customImageView_loops:
                viewPagerBlocksPages.setCurrentItem(4, true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the other callbacks, this one has no detached check on the listener.
        listener.onTrashClicked();
    }

    /*
     * EventBus
     */
    @Subscribe
    public void onAddBlockSuccessEvent(AddStepSuccessEvent event) {

        Step step = event.getStep();

        // The step gets the adapter's current list before it is wrapped in a one-item list,
        // because addItems takes a list.
        step.setSequence(stepRecyclerAdapter.getItems());

        ArrayList<Step> steps = new ArrayList<>();
        steps.add(step);

        stepRecyclerAdapter.addItems(steps);
    }

    @Subscribe
    public void onRemoveLastStepSuccessEvent(RemoveLastStepSuccessEvent event) {

        stepRecyclerAdapter.removeLastStep();
    }

    @Subscribe
    public void onReloadSectionsEvent(ReloadSectionsEvent event) {

        loadBlocksSections(preferences.level().get());
    }

    @Subscribe
    public void onClearSequenceEvent(ClearSequenceEvent event) {
        stepRecyclerAdapter.clear();
    }

    @Subscribe
    public void onGetSequenceEvent(GetSequenceEvent event) {

        if(listener != null) {
            listener.onGetSequence(stepRecyclerAdapter.getItems());
        }
    }

    @Subscribe
    public void onReloadSequenceEvent(ReloadSequenceEvent event) {

        // The grid is emptied first, so each reloaded step is handed the adapter's list as it
        // stands before the new steps are added.
        stepRecyclerAdapter.clear();

        ArrayList<Step> steps = new ArrayList<>();
        for (Step s : event.getSteps()) {
            s.setSequence(stepRecyclerAdapter.getItems());

            steps.add(s);
        }

        stepRecyclerAdapter.addItems(steps);
    }

    @Subscribe
    @UiThread
    public void onLockUnlockPlayButtonEvent(LockUnLockPlayButtonEvent event) {

        // Lock events set inExecution directly; the @UiThread annotation runs this on the main
        // thread so it is ordered with the play tap check.
        inExecution = event.isLocked();
    }

    @Subscribe
    @UiThread
    public void onBlockInProgressEvent(NewBlockInProgressEvent event) {

        String bloqueInProgress =  event.getBlock();

        // The block string must be a decimal integer; parseInt throws NumberFormatException for
        // anything else.
        int position = Integer.parseInt(bloqueInProgress);

        ArrayList<Step> steps = stepRecyclerAdapter.getItems();

        // -1 means playback finished: every step stops playing and the play button is unlocked.
        if (position == -1) {
            for (int i = 0; i < steps.size(); i++) {
                stepActual = steps.get(i);
                stepActual.setPlaying(false);
                stepRecyclerAdapter.update(stepActual);
            }

            inExecution = false;
        } else {
            // Exactly one step is marked as playing; with 4 steps and position 2, index 2 plays
            // and 0, 1 and 3 do not. A position outside the list marks none.
            for (int i = 0; i < steps.size(); i++) {
                stepActual = steps.get(i);
                if (i == position) {
                    stepActual.setPlaying(true);
                } else {
                    stepActual.setPlaying(false);
                }
                stepRecyclerAdapter.update(stepActual);
            }
        }
    }

    @Subscribe
    @UiThread
    public void onChangeBluetoothStatusEvent(ChangeBluetoothStatusEvent event) {

        if (event.getConnected()) {
            // Both views must be non-null before either is touched, so the label and icon change
            // together or not at all.
            if (customTextViewConnectionStatus != null && customImageViewConnectionStatus != null) {
                customTextViewConnectionStatus.setText(R.string.connected);
                customImageViewConnectionStatus.setImageResource(R.drawable.ic_robot_ok);
            }
        } else {
            if (customTextViewConnectionStatus != null && customImageViewConnectionStatus != null) {
                customTextViewConnectionStatus.setText(R.string.disconnected);
                customImageViewConnectionStatus.setImageResource(R.drawable.ic_robot_ko);
            }
        }
    }

    /**
     *
     * @param level
     * Método para cargar las secciones con cada uno de los bloques
     */
    private void loadBlocksSections(int level) {
        // A level other than Keys.Levels.one falls to the level-two adapter. notifyDataSetChanged
        // refreshes the pages after the swap.
        viewPagerBlocksPages.setAdapter(level == Keys.Levels.one ? levelOneAvailableStepsPagerAdapter : levelTwoAvailableStepsPagerAdapter);
        viewPagerBlocksPages.getAdapter().notifyDataSetChanged();
        if(level == Keys.Levels.one) {
            // INVISIBLE hides the loops tab in level one but keeps its space, so the other tabs
            // don't shift.
            frameLayoutLoops.setVisibility(View.INVISIBLE);
        } else {
            frameLayoutLoops.setVisibility(View.VISIBLE);
        }
    }

    private void changeFooterVisibility() {

        // Botón de mostrar bloques
        animateFloatingActionButton();
        // The button animates before the footer is toggled, because animateFloatingActionButton
        // reads the footer's current visibility to choose a direction.
        if(linearLayoutFooter.getVisibility() == View.VISIBLE) {
            linearLayoutFooter.setVisibility(View.GONE);
        } else {
            linearLayoutFooter.setVisibility(View.VISIBLE);
        }
    }

    private void animateFloatingActionButton() {

        int myMarginPx;
        int rotation;

        // A visible footer is about to be hidden, so the button returns to its rest position and
        // rotation.
        if(linearLayoutFooter.getVisibility() == View.VISIBLE) {
            myMarginPx = 0;
            rotation = 0;
        } else {
            boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
            if (tabletSize) {
                // The button rises by the footer height less 30 px on tablets or plus 20 px
                // otherwise; with a 200 px footer that is -170 on a tablet and -220 on a phone,
                // and it turns 180 degrees.
                myMarginPx = (getResources().getDimensionPixelSize(R.dimen.footer_height) - 30) * -1;
            } else {
                myMarginPx = (getResources().getDimensionPixelSize(R.dimen.footer_height) + 20) * -1;
            }
            rotation = 180;
        }

        customFloatingActionButtonShowBlocks
                .animate()
                .translationY(myMarginPx)
                .rotation(rotation);
    }

    /**
     * The host activity must implement these; the add and remove requests here are answered by the
     * matching success events handled above.
     */
    public interface InteractionListener {
        void onGetSequence(ArrayList<Step> stepArray);
        void onAddStep(Step step, ArrayList<Step> steps);
        void onRemoveLastStep();
        void onLastBlockAdded();
        void onPlayClick();
        void onRobotStatusClicked();
        void onTrashClicked();
    }
}
