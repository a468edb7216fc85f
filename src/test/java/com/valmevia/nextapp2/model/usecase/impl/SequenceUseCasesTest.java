/*
 * The first test saves a level-2 sequence with three steps and checks that the listing returns it
 * with its name and level. It then opens the sequence and checks its steps. The second test saves
 * one sequence, then expects a second with the same name to be refused with 301 and one with an
 * empty name with 400. save() turns each callback into one number and compares it with the
 * expected one.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.model.usecase.GetSequencesUseCase;
import com.valmevia.nextapp2.model.usecase.OpenSequenceUseCase;
import com.valmevia.nextapp2.model.usecase.SaveSequenceUseCase;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saving and opening a sequence through the use cases as MainPresenterImpl_ wires them;
 * they answer synchronously (the presenter puts them on a background thread).
 */
@RunWith(RobolectricTestRunner.class)
public class SequenceUseCasesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void savedSequenceOpensWithItsStepsInOrder() {
        // 2 is the value getLevel is expected to return once the sequence is listed.
        Sequence sequence = new Sequence(2);
        sequence.setName("Paseo");
        save(sequence, new ArrayList<>(Arrays.asList(new Step(Step.StepType.FORWARD, 0),
                new Step(Step.StepType.ROTATE_LEFT, 90), new Step(Step.StepType.SOUND, 3))), 0);

        final List<Sequence> listed = new ArrayList<>();
        GetSequencesUseCaseImpl_.getInstance_(context).execute(new GetSequencesUseCase.GetSequencesCallback() {
            @Override
            public void onSuccess(List<Sequence> sequences) {
                listed.addAll(sequences);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                fail(errorId + " " + errorMessage);
            }
        });
        assertEquals(1, listed.size());
        assertEquals("Paseo", listed.get(0).getName());
        assertEquals(2, listed.get(0).getLevel());

        final StringBuilder opened = new StringBuilder();
        OpenSequenceUseCaseImpl_.getInstance_(context).execute(listed.get(0), new OpenSequenceUseCase.OpenSequenceCallback() {
            @Override
            public void onSuccess(Sequence sequence, List<Step> steps) {
                for (Step step : steps) {
                    // Each step is written as type, space, value and semicolon, so one string
                    // checks order, types and values at once: FORWARD with 0 gives "FORWARD 0;".
                    opened.append(step.getType()).append(' ').append(step.getCustomValue()).append(';');
                }
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                fail(errorId + " " + errorMessage);
            }
        });
        assertEquals("FORWARD 0;ROTATE_LEFT 90;SOUND 3;", opened.toString());
    }

    @Test
    public void storedNameIsRefusedWith301AndEmptyNameWith400() {
        Sequence first = new Sequence(1);
        first.setName("Baile");
        save(first, new ArrayList<>(Arrays.asList(new Step(Step.StepType.FORWARD, 0))), 0);

        Sequence second = new Sequence(1);
        second.setName("Baile");
        // A different Sequence object with a name already stored is refused, even with no steps.
        save(second, new ArrayList<Step>(), 301);
        second.setName("");
        // The same object, just refused, is now tried with an empty name.
        save(second, new ArrayList<Step>(), 400);
    }

    /** Saves as MainPresenterImpl.saveSequence does; expectedError 0 means it must succeed. */
    private void save(Sequence sequence, ArrayList<Step> steps, int expectedError) {
        // -1 stays if no callback runs; since the expected codes are 0 or positive, an unanswered
        // save fails the assertion.
        final int[] result = {-1};
        SaveSequenceUseCaseImpl_.getInstance_(context).execute(sequence, steps, new SaveSequenceUseCase.SaveSequenceCallback() {
            @Override
            public void onSuccess(Sequence sequence, List<Step> steps) {
                result[0] = 0;
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                // The error id itself is recorded, so a wrong code shows in the assertion message.
                result[0] = errorId;
            }
        });
        assertEquals(expectedError, result[0]);
    }
}
