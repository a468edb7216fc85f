/*
 * Runs the main screen: a drawer with sequence and level actions around a hosted MainFragment
 * where robot steps are built, played and synced with a Bluetooth device. Taps, dialog results and
 * device messages become MainPresenter calls, and the MainView callbacks then update the in-memory
 * sequence, the local step list and the "saved" preference, and post EventBus events for the rest
 * of the UI. The "saved" preference works as a dirty flag: adding or removing a step sets it
 * false, while new, open, save, delete and level change set it true. Actions that would throw
 * steps away check it first and otherwise show a warning whose accept resumes the action by
 * request code.
 */
package com.valmevia.nextapp2.view.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.event.impl.AddStepSuccessEvent;
import com.valmevia.nextapp2.event.impl.BLEClearEvent;
import com.valmevia.nextapp2.event.impl.BLEPlayEvent;
import com.valmevia.nextapp2.event.impl.BluetoothBlockInProgressEvent;
import com.valmevia.nextapp2.event.impl.BluetoothErrorPlaySequenceEvent;
import com.valmevia.nextapp2.event.impl.BluetoothErrorUpdatingEvent;
import com.valmevia.nextapp2.event.impl.BluetoothMainDisconnectEvent;
import com.valmevia.nextapp2.event.impl.BluetoothReconnectionEvent;
import com.valmevia.nextapp2.event.impl.BluetoothUpdateUIEvent;
import com.valmevia.nextapp2.event.impl.ChangeBluetoothStatusEvent;
import com.valmevia.nextapp2.event.impl.ClearSequenceEvent;
import com.valmevia.nextapp2.event.impl.GetSequenceEvent;
import com.valmevia.nextapp2.event.impl.LockUnLockPlayButtonEvent;
import com.valmevia.nextapp2.event.impl.MensajeEvent;
import com.valmevia.nextapp2.event.impl.NewBlockInProgressEvent;
import com.valmevia.nextapp2.event.impl.ReloadSectionsEvent;
import com.valmevia.nextapp2.event.impl.ReloadSequenceEvent;
import com.valmevia.nextapp2.event.impl.RemoveLastStepSuccessEvent;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.presenter.MainPresenter;
import com.valmevia.nextapp2.presenter.impl.MainPresenterImpl;
import com.valmevia.nextapp2.presenter.view.MainView;
import com.valmevia.nextapp2.util.DeviceProfile;
import com.valmevia.nextapp2.util.Navigator;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.util.Utils;
import com.valmevia.nextapp2.view.control.CustomTextView;
import com.valmevia.nextapp2.view.dialog.AlertDialog;
import com.valmevia.nextapp2.view.dialog.InputDialog;
import com.valmevia.nextapp2.view.dialog.NumberPickerDialog;
import com.valmevia.nextapp2.view.dialog.RotationPickerDialog;
import com.valmevia.nextapp2.view.dialog.SequencesDialog;
import com.valmevia.nextapp2.view.fragment.MainFragment;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_main)
public class MainActivity extends AbstractBaseAppCompatActivity
        implements MainView,
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, MainFragment.InteractionListener,
        RotationPickerDialog.OnRotationSelectedListener,
        NumberPickerDialog.OnNumberSelectedListener,
        AlertDialog.OnAlertDialogResult,
        InputDialog.OnInputDialogResult,
        SequencesDialog.OnSequenceSelectedListener {

    /**
     * Length in milliseconds of the header animation that marks a level change.
     */
    private static final int LEVEL_ANIMATION_DURATION = 250;
    /**
     * Scale of the header of the level not in use; the active level's header is shown at scale 1.
     */
    private static final float LEVEL_ANIMATION_SCALE = 0.75F;

    private static final String TAG = MainActivity.class.getName();

    @ViewById(R.id.drawer_layout)
    DrawerLayout drawer;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.nav_view)
    NavigationView navigationView;

    @ViewById(R.id.appBarMain_frameLayout_container)
    FrameLayout frameLayoutContainer;

    @Pref
    Preferences_ preferences;

    /**
     * Header views of the navigation drawer, one per level. They are set and given click listeners
     * in init, and their scale shows which level is active.
     */
    View layoutLevelOne,
            layoutLevelTwo;

    /**
     * Shows the connected device's name, or the "disconnected" string when the helper reports no
     * device.
     */
    CustomTextView customTextViewDeviceName;

    @Bean(MainPresenterImpl.class)
    MainPresenter presenter;

    @Bean
    Navigator navigator;

    @Bean
    BluetoothHelper bluetoothHelper;
    /**
     * Current sequence: its id is stamped on each new step and its name prefills the save dialog.
     * It is replaced on start, on a new sequence, on a level change and after open or save.
     */
    private Sequence sequence;

    /**
     * Volume sent by the menu items. It starts at 100 here and is never read back from the device.
     */
    private long volume = 100;

    /**
     * The activity's own list of the current steps, used for play and Bluetooth playback.
     * stepAdded, onRemoveLastStepSuccess and the clear paths keep it in step with the fragment's
     * blocks, and opening a sequence replaces it.
     */
    private ArrayList<Step> listaStepsActual;

    /**
     * The presenter's lifecycle follows the activity's, called after super.
     */
    @Override
    protected void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.onPause();
    }

    /**
     * Back closes an open drawer first; only a closed drawer lets the activity handle back.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the injected drawer, toolbar and navigationView, so it can only run after view
     * injection.
     */
    @Override
    void init() {
        setSupportActionBar(toolbar);
        // The toggle ties the drawer to the toolbar's home button; syncState makes the icon match
        // the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle();
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        Utils.tintMenu(navigationView.getMenu(),
                Utils.getColor(this, R.color.light_text),
                Utils.getColor(this, R.color.dark_text));

        // If the fragment manager already holds a fragment in the container, for example after a
        // recreation, that fragment is reused instead of adding a second MainFragment.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.appBarMain_frameLayout_container);

        if (fragment == null) {
            getFragmentManager().beginTransaction().add(R.id.appBarMain_frameLayout_container, MainFragment.newInstance()).commit();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.appBarMain_frameLayout_container, fragment).commit();
        }

        layoutLevelOne = navigationView.getHeaderView(0).findViewById(R.id.navHeader_main_relativeLayout_levelOne);
        layoutLevelOne.setOnClickListener(this);
        layoutLevelTwo = navigationView.getHeaderView(0).findViewById(R.id.navHeader_main_relativeLayout_levelTwo);
        layoutLevelTwo.setOnClickListener(this);

        customTextViewDeviceName = (CustomTextView) navigationView.getHeaderView(0).findViewById(R.id.navHeader_main_customTextView_deviceName);
        // After the name is set, the header of the level not in use is shrunk with duration 0, so
        // the start state shows at once and without animation.
        customTextViewDeviceName.setText((bluetoothHelper.getConnectedDevice()!=null)?bluetoothHelper.getConnectedDevice().getName():getString(R.string.disconnected));

        (preferences.level().get() == Keys.Levels.one ? layoutLevelTwo : layoutLevelOne).animate().scaleX(LEVEL_ANIMATION_SCALE).scaleY(LEVEL_ANIMATION_SCALE).setDuration(0);

        presenter.setCallbackView(this);

        // A fresh activity starts with an empty sequence at the stored level and marks it saved,
        // so the first new, open or level action needs no warning.
        sequence = new Sequence(preferences.level().get());
        preferences.edit().saved().put(true).apply();
        listaStepsActual = new ArrayList<Step>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each volume item clamps to 0..100 before sending. For example, 100 plus 1 gives 101, which
     * is clamped back to 100, and 0 minus 1 gives -1, which becomes 0. Unknown ids fall through,
     * and true is returned for any item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_item_more_volume:
                volume += 1;
                if (volume > 100) {
                    volume = 100;
                }
                bluetoothHelper.changeVolume(volume);
                break;
            case R.id.menu_item_less_volume:
                volume -= 1;
                if (volume < 0) {
                    volume = 0;
                }
                bluetoothHelper.changeVolume(volume);

                break;
            case R.id.menu_item_top_volume:
                volume = 100;
                bluetoothHelper.changeVolume(volume);

                break;
            case R.id.menu_item_off_volume:
                volume = 0;
                bluetoothHelper.changeVolume(volume);

                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Sequence items go through the saved checks below, the other items open screens through the
     * navigator. Every choice closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.sideMenu_item_new) {
            onNewSequenceClick();
        } else if (id == R.id.sideMenu_item_open) {
            onOpenSequenceClick();
        } else if (id == R.id.sideMenu_item_delete) {
            onDeleteSequenceClick();
        } else if (id == R.id.sideMenu_item_save) {
            onSaveSequenceClick();
        } else if (id == R.id.sideMenu_item_settings) {
            navigator.navigateToSettings(this);
        } else if (id == R.id.sideMenu_item_language) {
            navigator.navigateToLanguageSelector(this, false, true, true);
        } else if (id == R.id.sideMenu_item_tutorial) {
            navigator.navigateToTutorial(this,true);
        } else if (id == R.id.sideMenu_item_info) {
            navigator.navigateToInfo(this);
        }

        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Only the two level headers use this listener; each passes the level it stands for.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navHeader_main_relativeLayout_levelOne:
                onLevelClick(Keys.Levels.one);

                break;
            case R.id.navHeader_main_relativeLayout_levelTwo:
                onLevelClick(Keys.Levels.two);

                break;
        }
    }

    /**
     * Picker results skip the presenter and go straight to stepAdded, because the value was chosen
     * in the picker the presenter asked for.
     */
    @Override
    public void onRotationSelected(Step.StepType type, int angle) {
        stepAdded(type, angle);
    }

    /**
     * Loop and pause values come back here, already bounded by the picker's min and max from Keys.
     */
    @Override
    public void onNumberSelected(Step.StepType type, int value) {
        stepAdded(type, value);
    }

    @Override
    public void onAlertDialogAccept(int requestCode, Serializable serializableData) {
        // Accepting the not-saved warning goes ahead and drops unsaved steps. noSequences,
        // maxSequence and trashClick have no case, so accepting those only closes the dialog.
        switch (requestCode) {
            case Keys.RequestCodes.changeLevel:
                presenter.changeLevel();
                break;
            case Keys.RequestCodes.newSequence:
                presenter.newSequence();
                break;
            case Keys.RequestCodes.getSequences:
                presenter.getSequences();
                break;
            case Keys.RequestCodes.deleteSequence:
                borrarSecuencia();
                break;
            // The not-saved warning never uses saveSequence. This code is given to showError for
            // an empty or duplicate name, and accepting it opens the name input again.
            case Keys.RequestCodes.saveSequence:
                showInputSequenceName();
                break;
        }
    }

    /**
     * Cancel leaves every state as it was; the action that needed the warning is simply dropped.
     */
    @Override
    public void onAlertDialogCancel(int requestCode) {

    }

    /**
     * Only the sequence name input is handled; any other request code is ignored.
     */
    @Override
    public void onInputDialogAccept(int requestCode, Serializable serializableData, String data) {
        switch (requestCode) {
            case Keys.RequestCodes.saveSequence:
                onSequenceNameInputAccept(data);
                break;
        }
    }

    /**
     * A sequence picked in SequencesDialog is handed to the presenter to load;
     * onOpenSequenceSuccess applies the result.
     */
    @Override
    public void onSequenceSelected(Sequence sequence) {
        presenter.openSequence(sequence);
    }

    /**
     * Used by the fragment and by Bluetooth device input. The presenter checks the step against
     * the given list and answers with onAddStepSuccess, onAddStepCustomValueError or
     * onAddStepInLoopError.
     */
    @Override
    @SuppressLint("CommitTransaction")
    public void onAddStep(Step step,ArrayList<Step> lista_steps) {
        presenter.onAddStep(step.getType(), step.getCustomValue(),lista_steps);

    }

    @Override
    public void onRemoveLastStep() {
        presenter.removeLastStep();
    }

    /**
     * Play always checks the activity's list, not the fragment's; onPlaySuccess or the play error
     * callbacks follow.
     */
    @Override
    public void onPlayClick() {
        presenter.playSequence(listaStepsActual);
    }

    /**
     * Saves the current sequence, whose name onSequenceNameInputAccept has just set, with the
     * given steps.
     */
    @Override
    public void onGetSequence(ArrayList<Step> stepArray) {
        presenter.saveSequence(sequence, stepArray);//MainPresenterImpl
    }

    @Override
    public void onLastBlockAdded() {
        // maxSequence and trashClick have no accept case, so these dialogs only inform.
        showAlertMaxBlocks(Keys.RequestCodes.maxSequence);
    }

    /**
     * The trash alert has a single button and its code has no accept case, so it only informs.
     */
    @Override
    public void onTrashClicked() {
        showAlertTrashClick(Keys.RequestCodes.trashClick);
    }

    /**
     * Tapping the robot status opens settings, the same screen as the drawer's settings item.
     */
    @Override
    public void onRobotStatusClicked() {
        navigator.navigateToSettings(this);
    }


    /**
     * Picking the level already in use does nothing. With unsaved steps, the switch waits for the
     * warning's accept (changeLevel).
     */
    private void onLevelClick(int newLevel) {
        int actualLevel = preferences.level().get();

        if (actualLevel != newLevel) {
            if (preferences.saved().get()) {
                presenter.changeLevel();//MainPresenterImpl
            } else {
                showAlertSequenceNotSaved(Keys.RequestCodes.changeLevel);
            }
        }
    }

    /**
     * Unsaved steps need the warning's accept (newSequence) before the presenter is called.
     */
    private void onNewSequenceClick() {
        if (preferences.saved().get()) {//si se guardo la secuencia
            presenter.newSequence();//MainPresenterImpl
        } else {
            showAlertSequenceNotSaved(Keys.RequestCodes.newSequence);
        }
    }

    /**
     * Unsaved steps need the warning's accept (getSequences) before the list of stored sequences
     * is fetched.
     */
    private void onOpenSequenceClick() {
        if (preferences.saved().get()) {//si se guardo la secuencia
            presenter.getSequences();//MainPresenterImpl
        } else {
            showAlertSequenceNotSaved(Keys.RequestCodes.getSequences);
        }
    }

    /**
     * Saving needs no check; the name input opens at once, filled with the current name.
     */
    private void onSaveSequenceClick() {
        showInputSequenceName();
    }

    /**
     * A saved sequence is deleted at once; unsaved steps need confirmation first (deleteSequence).
     */
    private void onDeleteSequenceClick() {
        if (preferences.saved().get()) {
            borrarSecuencia();

        } else {
            showAlertDeleteSequence(Keys.RequestCodes.deleteSequence);
        }
    }

    /**
     * The local list is cleared right away, before the presenter reports success;
     * onDeleteSequenceSuccess then replaces it with a new empty list.
     */
    public void borrarSecuencia() {
        presenter.deleteSequence();//MainPresenterImpl
        listaStepsActual.clear();

    }

    @Override
    @UiThread
    public void onChangeLevelSuccess() {
        changeLevel();
    }

    /**
     * Resets to an empty, saved sequence at the current level. ClearSequenceEvent lets subscribers
     * empty their blocks; the device is not sent a clear here.
     */
    @Override
    @UiThread
    public void onNewSequenceSuccess() {
        preferences.edit().saved().put(true).apply();
        sequence = new Sequence(preferences.level().get());
        listaStepsActual.clear();
        setTitle(getResources().getString(R.string.app_name));

        EventBus.getDefault().post(new ClearSequenceEvent());
    }

    /**
     * An empty list shows an error under noSequences, whose accept has no case, so nothing else
     * happens. The list is copied into an ArrayList for the dialog's factory.
     */
    @Override
    @SuppressLint("CommitTransaction")
    @UiThread
    public void onGetSequencesSuccess(List<Sequence> persistedSequences) {
        if (persistedSequences.size() > 0) {
            SequencesDialog.newInstance(new ArrayList<>(persistedSequences))
                    .show(getFragmentManager().beginTransaction(), Keys.DialogTags.sequencesDialog);
        } else {
            showError(getString(R.string.dialog_sequences_no_sequence), Keys.RequestCodes.noSequences, null);
        }
    }

    /**
     * changeLevel flips between the two levels, so one call reaches the sequence's level; for
     * example, current level one and stored level two give level two. It clears the local list and
     * the blocks, so it must run before the loaded steps are set and posted, or it would wipe
     * them.
     */
    @Override
    @UiThread
    public void onOpenSequenceSuccess(Sequence persistedSequence, List<Step> persistedSteps) {
        if (persistedSequence.getLevel() != preferences.level().get()) {
            changeLevel();
        }

        listaStepsActual = new ArrayList<>(persistedSteps);

        setTitle(persistedSequence.getName());
        refreshSequence(persistedSequence, persistedSteps);
    }

    /**
     * The local list is left as it is, since the steps saved came from the current sequence.
     */
    @Override
    @UiThread
    public void onSaveSequenceSuccess(Sequence persistedSequence, List<Step> pasos) {
        setTitle(persistedSequence.getName());
        refreshSequence(persistedSequence, pasos);
    }

    /**
     * Unlike onNewSequenceSuccess, this also posts BLEClearEvent so the device's copy is cleared.
     * The sequence field keeps its id and name.
     */
    @Override
    @UiThread
    public void onDeleteSequenceSuccess() {
        preferences.edit().saved().put(true).apply();
        listaStepsActual = new ArrayList<Step>();

        setTitle(getResources().getString(R.string.app_name));

        EventBus.getDefault().post(new ClearSequenceEvent());
        EventBus.getDefault().post(new BLEClearEvent());
    }

    /**
     * Steps that needed no extra value reach the same stepAdded path as picker results.
     */
    @Override
    @UiThread
    public void onAddStepSuccess(Step.StepType stepType, int customValue) {
        stepAdded(stepType, customValue);
    }

    /**
     * Step types not listed get no picker. Each picker returns to onRotationSelected,
     * onNumberSelected or the color button below, and cancelling adds nothing.
     */
    @Override
    @SuppressLint("CommitTransaction")
    @UiThread
    public void onAddStepCustomValueError(Step.StepType stepType, int customValue) {
        // show custom value picker
        switch (stepType) {
            case COLOR:
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle(getResources().getString(R.string.dialog_color_picker_title))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .showAlphaSlider(false)
                        .showLightnessSlider(false)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            // Changes while dragging are ignored; only the accept button adds a
                            // color step.
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.accept), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                stepAdded(Step.StepType.COLOR, selectedColor);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
                break;
            // Both turn directions use the same dialog; the step type passed in decides which turn
            // is added.
            case ROTATE_LEFT:
                RotationPickerDialog
                        .newInstance(stepType)
                        .show(getFragmentManager().beginTransaction(), Keys.DialogTags.rotationPickerDialog);
                break;
            case ROTATE_RIGHT:
                RotationPickerDialog
                        .newInstance(stepType)
                        .show(getFragmentManager().beginTransaction(), Keys.DialogTags.rotationPickerDialog);
                break;
            // Loop count and pause length get their own min and max from Keys and a title that
            // matches the type.
            case LOOP:
                NumberPickerDialog
                        .newInstance(stepType, Keys.Miscellaneous.minLoop, Keys.Miscellaneous.maxLoop, R.string.dialog_loop_title)
                        .show(getFragmentManager().beginTransaction(), Keys.DialogTags.numberPickerDialog);
                break;
            case PAUSE:
                NumberPickerDialog
                        .newInstance(stepType, Keys.Miscellaneous.minPause, Keys.Miscellaneous.maxPause, R.string.dialog_pause_title)
                        .show(getFragmentManager().beginTransaction(), Keys.DialogTags.numberPickerDialog);
                break;
        }
    }

    /**
     * Maps the presenter's three loop result codes to messages. The error uses the undefined
     * request code, so accepting it triggers nothing.
     */
    @Override
    @UiThread
    public void onAddStepInLoopError(int value) {
        String message = "";
        switch (value) {
            case Keys.ResultCodes.errorLoopClose:
                message = getString(R.string.error_loop_closed_message);
                break;
            case Keys.ResultCodes.errorLoopOpen:
                message = getString(R.string.error_loop_open_message);
                break;
            case Keys.ResultCodes.errorLoopEmpty:
                message = getString(R.string.error_loop_empty_message);
                break;
        }

        showError(message, Keys.RequestCodes.undefined, null);
    }

    /**
     * Marks the sequence unsaved, drops the newest local step to match the presenter, then posts
     * the event so subscribers remove the last block.
     */
    @Override
    @UiThread
    public void onRemoveLastStepSuccess() {
        preferences.edit().saved().put(false).apply();
        listaStepsActual.remove(listaStepsActual.size() - 1);
        EventBus.getDefault().post(new RemoveLastStepSuccessEvent());
    }

    /**
     * The play button is locked before play starts. Without a connection, the helper is
     * disconnected to reset its state and an error is shown instead.
     */
    @Override
    @UiThread
    public void onPlaySuccess() {

        if (bluetoothHelper.isConnected()) {
            EventBus.getDefault().post(new LockUnLockPlayButtonEvent(true));
            bluetoothHelper.play();
        } else {
            bluetoothHelper.disconnect();

            showError(getResources().getString(R.string.error_next_connection), Keys.RequestCodes.undefined, null);
        }

    }

    @Override
    @UiThread
    public void onplayErrorNoBlocks() {
    }

    /**
     * Shown when the loop openings and closings in the steps don't pair up.
     */
    @Override
    @UiThread
    public void onplayErrorLoopNoMatch() {
        showError(getString(R.string.error_loop_mismatch_message), Keys.RequestCodes.undefined, null);
    }

    @Override
    @UiThread
    public void onError(int errorCode, String message) {
        // Every code is logged before any dialog, including the ones with their own message.
        Log.e(TAG, "Error(Code " + errorCode + "): " + message);
        // databaseError and unknown codes show the generic message with the code. A name that
        // isn't unique passes saveSequence, the code the name input uses.
        switch (errorCode) {
            case Keys.ResultCodes.databaseError:
                showError(getString(R.string.error_generic_message, errorCode), Keys.RequestCodes.undefined, null);

                break;
            case Keys.ResultCodes.sequenceNameNotUnique:
                showError(getString(R.string.error_sequence_not_unique_message), Keys.RequestCodes.saveSequence, null);
                break;
            default:
                showError(getString(R.string.error_generic_message, errorCode), Keys.RequestCodes.undefined, null);
                break;
        }
    }

    /**
     * Flips between the two levels: for example, one becomes two and two becomes one. The old
     * header shrinks to 0.75 while the new one grows to 1 over 250 ms. Only the growing header
     * gets a listener, which closes the drawer when its animation ends. Then the new level is
     * stored, a new empty sequence is marked saved, the sections are reloaded, and the blocks, the
     * device and the local list are cleared.
     */
    private void changeLevel() {
        int actualLevel = preferences.level().get();
        int newLevel = (actualLevel == Keys.Levels.one) ? Keys.Levels.two : Keys.Levels.one;

        if (newLevel == Keys.Levels.one) {
            // A view's animator keeps the listener it was given, so later animations of that
            // header also close the drawer when they end.
            layoutLevelTwo.animate().scaleX(LEVEL_ANIMATION_SCALE).scaleY(LEVEL_ANIMATION_SCALE).setDuration(LEVEL_ANIMATION_DURATION);
            layoutLevelOne.animate().scaleX(1).scaleY(1).setDuration(LEVEL_ANIMATION_DURATION).setListener(new ChangeLevelAnimationListener());
        } else {
            layoutLevelOne.animate().scaleX(LEVEL_ANIMATION_SCALE).scaleY(LEVEL_ANIMATION_SCALE).setDuration(LEVEL_ANIMATION_DURATION);
            layoutLevelTwo.animate().scaleX(1).scaleY(1).setDuration(LEVEL_ANIMATION_DURATION).setListener(new ChangeLevelAnimationListener());
        }

        preferences.edit().level().put(newLevel).apply();
        preferences.edit().saved().put(true).apply();

        sequence = new Sequence(newLevel);

        EventBus.getDefault().post(new ReloadSectionsEvent());

        EventBus.getDefault().post(new ClearSequenceEvent());
        EventBus.getDefault().post(new BLEClearEvent());
        listaStepsActual.clear();
    }

    /**
     * The chosen request code comes back through onAlertDialogAccept, which resumes the blocked
     * action.
     */
    @SuppressLint("CommitTransaction")
    private void showAlertSequenceNotSaved(int requestCode) {
        AlertDialog.newInstance(getString(R.string.dialog_alert_warning),
                getString(R.string.dialog_alert_not_saved_sequence_message),
                getString(R.string.accept), getString(R.string.cancel), null, requestCode)
                .show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
    }

    /**
     * Uses deleteSequence, so accepting it runs borrarSecuencia.
     */
    @SuppressLint("CommitTransaction")
    private void showAlertDeleteSequence(int requestCode) {
        AlertDialog.newInstance(getString(R.string.dialog_alert_warning),
                getString(R.string.dialog_alert_delete_sequence_message),
                getString(R.string.accept), getString(R.string.cancel), null, requestCode)
                .show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
    }

    /**
     * Filled with the current name, so saving again offers the same name.
     */
    @SuppressLint("CommitTransaction")
    private void showInputSequenceName() {
        InputDialog.newInstance(getString(R.string.dialog_sequence_name_title),
                sequence.getName(),
                getString(R.string.dialog_sequence_name_hint),
                getString(R.string.accept), getString(R.string.cancel), null, Keys.RequestCodes.saveSequence)
                .show(getFragmentManager().beginTransaction(), Keys.DialogTags.inputDialog);

    }

    /**
     * Only an accept button is given (the negative text is null), since nothing waits on the
     * answer.
     */
    @SuppressLint("CommitTransaction")
    private void showAlertMaxBlocks(int requestCode) {
        AlertDialog.newInstance(getString(R.string.dialog_alert_warning),
                getString(R.string.dialog_alert_max_blocks_sequence_message),
                getString(R.string.accept), null, null, requestCode)
                .show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
    }

    @SuppressLint("CommitTransaction")
    private void showAlertTrashClick(int requestCode) {
        AlertDialog.newInstance(getString(R.string.dialog_alert_warning),
                getString(R.string.dialog_alert_trash_clicked_message),
                getString(R.string.accept), null, null, requestCode)
                .show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so either shows the name-required error under
     * saveSequence. Otherwise the name is set on the in-memory sequence first, and
     * GetSequenceEvent is then posted to get the steps for the save.
     */
    private void onSequenceNameInputAccept(String name) {
        if (TextUtils.isEmpty(name)) {
            showError(getString(R.string.error_sequence_name_required_message), Keys.RequestCodes.saveSequence, null);
        } else {
            sequence.setName(name);
            EventBus.getDefault().post(new GetSequenceEvent());

        }
    }

    /**
     * Marks the sequence unsaved, builds the step with the current sequence's id, appends it to
     * the local list and posts it so subscribers add the block.
     */
    private void stepAdded(Step.StepType type, int customValue) {
        preferences.edit().saved().put(false).apply();
        // guardo el nuevo paso en la secuencia actual en memoria
        Step stepnuevo = new Step(type, customValue, sequence.getId());
        listaStepsActual.add(stepnuevo);
        EventBus.getDefault().post(new AddStepSuccessEvent(stepnuevo));
    }

    /**
     * Adopts the stored sequence, so later saves and new steps use its id and name, marks it
     * saved, and posts the steps so subscribers rebuild the blocks.
     */
    private void refreshSequence(Sequence persistedSequence, List<Step> persistedSteps) {
        preferences.edit().saved().put(true).apply();
        sequence = persistedSequence;
        EventBus.getDefault().post(new ReloadSequenceEvent(persistedSteps));
    }

    /**
     * Maps a device message to an action through DeviceProfile. Moves go through onAddStep and so
     * get the same checks as on-screen blocks; turns and pauses use the default values from Keys.
     * Delete-all follows the same saved check as the drawer, play uses the local list, and unknown
     * actions are ignored.
     */
    @Subscribe
    public void onBluetoothUpdateUIEvent(BluetoothUpdateUIEvent event) {
        String resultado = event.getResultado();
        int nivel = preferences.level().get();

        int accion = DeviceProfile.getNEXTAction(resultado);

        switch (accion) {
            case DeviceProfile.NEXT_ACTION_FWD:
                onAddStep(new Step(Step.StepType.FORWARD),listaStepsActual);
                break;
            case DeviceProfile.NEXT_ACTION_BCK:
                onAddStep(new Step(Step.StepType.BACK),listaStepsActual);
                break;
            case DeviceProfile.NEXT_ACTION_IZQ:
                onAddStep(new Step(Step.StepType.ROTATE_LEFT, Keys.BlockDefaultValues.giroDefecto),listaStepsActual);
                break;
            case DeviceProfile.NEXT_ACTION_DER:
                onAddStep(new Step(Step.StepType.ROTATE_RIGHT, Keys.BlockDefaultValues.giroDefecto),listaStepsActual);
                break;
            case DeviceProfile.NEXT_ACTION_PAUSA:
                onAddStep(new Step(Step.StepType.PAUSE, Keys.BlockDefaultValues.pausaDefecto),listaStepsActual);
                break;
            case DeviceProfile.NEXT_ACTION_DELETEALL:
                onDeleteSequenceClick();
                break;
            case DeviceProfile.NEXT_ACTION_PLAY:
                onPlayClick();
                break;
        }
    }

    /**
     * Sends every step of the local list to the device, not the fragment's copy.
     */
    @Subscribe
    public void onBLEPlayEvent(BLEPlayEvent event) {
        bluetoothHelper.playAllSequence(listaStepsActual);
    }

    /**
     * Passes the device's progress text on as a NewBlockInProgressEvent.
     */
    @Subscribe
    public void onBluetoothBlockInProgressEvent(BluetoothBlockInProgressEvent event) {
        String resultado = event.getResultado();
        EventBus.getDefault().post(new NewBlockInProgressEvent(resultado));
    }

    /**
     * Errors from the device during playback are shown under the undefined code, so accepting them
     * does nothing more.
     */
    @Subscribe
    public void onBluetoothErrorPlaySequenceEvent(BluetoothErrorPlaySequenceEvent event) {
        showError(getString(R.string.error_bluetooth_on_play_sequence), Keys.RequestCodes.undefined, null);
    }

    /**
     * A failed device update is shown under the undefined code, so accepting it does nothing more.
     */
    @Subscribe
    public void onBluetoothErrorUpdatingEvent(BluetoothErrorUpdatingEvent event) {
        showError(getString(R.string.dialog_update_result_error), Keys.RequestCodes.undefined, null);
    }

    /**
     * Si se pierde conexion con el dispositivo se actualiza el estado de los botones
     * @param event evento
     */
    @Subscribe
    public void onBluetoothMainDisconnectEvent(BluetoothMainDisconnectEvent event) {

        EventBus.getDefault().post(new ChangeBluetoothStatusEvent(false));
    }

    /**
     * Permitir reconectar despues de la perdida de conexion
     */
    @Subscribe
    public void onBluetoothReconnectionEvent(BluetoothReconnectionEvent event) {

        BluetoothDevice device =  event.getDevice();
        // Connects again to the device the event carries, with this activity as the context.
        bluetoothHelper.connect(this,device);

    }


    @Subscribe
    @UiThread
    public void onMensajeEvent(MensajeEvent event) {
        Toast.makeText(this, event.getMensaje(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The helper is disconnected when the activity is destroyed; the null check covers a helper
     * that was never injected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bluetoothHelper != null) {
            bluetoothHelper.disconnect();
        }
    }

    /**
     * Inner class so it can pass the drawer and toolbar fields; the two strings describe the open
     * and close actions for accessibility.
     */
    private class ActionBarDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
        ActionBarDrawerToggle() {
            super(
                    MainActivity.this,
                    drawer,
                    toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close
            );
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    }

    /**
     * Only the end of the animation is used: it closes the drawer once the active level's header
     * has grown back to full size.
     */
    private class ChangeLevelAnimationListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            drawer.closeDrawer(GravityCompat.START);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
