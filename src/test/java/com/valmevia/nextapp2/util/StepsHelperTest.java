/*
 * Checks the label text and the foreground colour that StepsHelper gives each kind of block, read
 * from the English resources. Each block kind is passed with a sample value, or with NONE where
 * the block carries no value. The expected strings show how a value is placed: after a space for
 * most kinds, on a new line for PAUSE and LOOP, and not at all for LOOP_END. A COLOR block shows a
 * name only for predefined colours, and uses its own value as its colour.
 */
package com.valmevia.nextapp2.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Step;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The label and colour each block shows (English resources).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class StepsHelperTest {

    /**
     * Passed as the value of a block that carries none; the expected labels show that such a value
     * is left out of the text.
     */
    private static final int NONE = Integer.MIN_VALUE;

    private Context context;
    private StepsHelper helper;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        context = RuntimeEnvironment.getApplication();
        // The helper comes from StepsHelper_.getInstance_ with the application context, the same
        // context each getText and getForegroundColor call receives.
        helper = StepsHelper_.getInstance_(context);
    }

    @Test
    public void labelsCarryTheBlockValue() {
        assertEquals("Forward 1", helper.getText(context, Step.StepType.FORWARD, 1));
        assertEquals("Back 1", helper.getText(context, Step.StepType.BACK, 1));
        assertEquals("Right 90", helper.getText(context, Step.StepType.ROTATE_RIGHT, 90));
        // With no value the text still keeps the space after the word ("Left "), whereas PAUSE
        // below with no value drops its newline entirely ("Pause").
        assertEquals("Left ", helper.getText(context, Step.StepType.ROTATE_LEFT, NONE));
        assertEquals("Pause\n5", helper.getText(context, Step.StepType.PAUSE, 5));
        assertEquals("Pause", helper.getText(context, Step.StepType.PAUSE, NONE));
        assertEquals("Sound 3", helper.getText(context, Step.StepType.SOUND, 3));
        // Only colours read from the predefined colour resources get a colour name; the name
        // follows the resource, so these two lines break if a predefined colour changes.
        assertEquals("Green", helper.getText(context, Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_two)));
        assertEquals("Magenta", helper.getText(context, Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_six)));
        // Any colour outside the predefined set falls back to the generic word.
        assertEquals("Colour", helper.getText(context, Step.StepType.COLOR, 0xFF123456));
        assertEquals("Repeat\n3", helper.getText(context, Step.StepType.LOOP, 3));
        assertEquals("End repeat", helper.getText(context, Step.StepType.LOOP_END, 1));
    }

    @Test
    public void coloursFollowTheBlockKindAndAColourBlockShowsItsOwn() {
        assertEquals(0xFF1976D2, helper.getForegroundColor(context, Step.StepType.ROTATE_LEFT, 1));
        assertEquals(0xFFF9A825, helper.getForegroundColor(context, Step.StepType.PAUSE, 5));
        assertEquals(0xFFF4511E, helper.getForegroundColor(context, Step.StepType.SOUND, 2));
        assertEquals(0xFF00897B, helper.getForegroundColor(context, Step.StepType.LOOP_END, 1));
        // A COLOR block is drawn in the colour it holds, so its value is returned unchanged.
        assertEquals(0xFF123456, helper.getForegroundColor(context, Step.StepType.COLOR, 0xFF123456));
        // With no value, a COLOR block falls back to a fixed colour rather than to its NONE value.
        assertEquals(0xFF8E24AA, helper.getForegroundColor(context, Step.StepType.COLOR, NONE));
    }
}
