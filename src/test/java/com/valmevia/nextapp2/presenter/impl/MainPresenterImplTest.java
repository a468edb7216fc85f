/*
 * Starts MainActivity_ through Robolectric, takes its presenter by reflection, and calls onAddStep
 * and playSequence with lists from steps(). A refusal is read as the message of the latest
 * AlertDialog after the looper runs. An accepted call is checked by the latest dialog still being
 * the very same object as before.
 */
package com.valmevia.nextapp2.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.view.activity.MainActivity_;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules that adding a block and play rest on, with the Main screen as the presenter's view, as the app wires it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterImplTest {

    private MainActivity_ activity;
    private MainPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        activity = AppTestSupport.start(MainActivity_.class, MainActivity_.intent(RuntimeEnvironment.getApplication()).get());
        // The presenter is a field of the activity, read by reflection so the test drives the
        // instance the activity uses.
        presenter = ReflectionHelpers.getField(activity, "presenter");
    }

    @Test
    public void loopRulesRefuseWithTheirMessages() throws Exception {
        // A LOOP_END with no LOOP before it.
        presenter.onAddStep(Step.StepType.LOOP_END, 1, steps(Step.StepType.FORWARD));
        assertEquals(activity.getString(R.string.error_loop_closed_message), messageShown());   // 887

        // A second LOOP while the first is still open.
        presenter.onAddStep(Step.StepType.LOOP, 2, steps(Step.StepType.LOOP, Step.StepType.FORWARD));
        assertEquals(activity.getString(R.string.error_loop_open_message), messageShown());     // 888

        // A LOOP_END straight after its LOOP would close an empty loop.
        presenter.onAddStep(Step.StepType.LOOP_END, 1, steps(Step.StepType.FORWARD, Step.StepType.LOOP));
        assertEquals(activity.getString(R.string.error_loop_empty_message), messageShown());    // 889

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // The last LOOP is open and holds BACK, so closing it is accepted and no new dialog
        // appears.
        presenter.onAddStep(Step.StepType.LOOP_END, 1, steps(Step.StepType.LOOP, Step.StepType.FORWARD, Step.StepType.LOOP_END, Step.StepType.LOOP, Step.StepType.BACK));
        AppTestSupport.run(100);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        // The activity's list is expected to hold only the added LOOP_END, not the steps passed
        // in.
        ArrayList<Step> shown = ReflectionHelpers.getField(activity, "listaStepsActual");
        assertEquals(1, shown.size());
        assertEquals(Step.StepType.LOOP_END, shown.get(0).getType());
    }

    @Test
    public void playChecksLoopsThenBlocksThenConnection() throws Exception {
        // The final LOOP is never closed.
        presenter.playSequence(steps(Step.StepType.LOOP, Step.StepType.FORWARD, Step.StepType.LOOP_END, Step.StepType.LOOP));
        assertEquals(activity.getString(R.string.error_loop_mismatch_message), messageShown());

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // An empty sequence shows no dialog.
        presenter.playSequence(new ArrayList<Step>());
        AppTestSupport.run(100);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());

        // The blocks are valid but no robot is connected, so the connection message is shown.
        presenter.playSequence(steps(Step.StepType.FORWARD));
        assertEquals(activity.getString(R.string.error_next_connection), messageShown());
    }

    private static ArrayList<Step> steps(Step.StepType... types) {
        ArrayList<Step> steps = new ArrayList<>();
        for (Step.StepType type : types) {
            // Every step gets the value 2.
            steps.add(new Step(type, 2));
        }
        return steps;
    }

    private static String messageShown() throws Exception {
        AppTestSupport.run(100);
        // String.valueOf turns a missing message into the text null, which then fails the
        // comparison.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
