/*
 * Main screen presenter operations: create, list, open, save and delete sequences, add or remove
 * steps, play a sequence and change level, with results reported to a MainView.
 */
package com.valmevia.nextapp2.presenter;

import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.presenter.view.MainView;

import java.util.ArrayList;

public interface MainPresenter extends Presenter<MainView>
{
    void newSequence();

    void getSequences();

    void openSequence(Sequence sequence);

    void saveSequence(Sequence sequence, ArrayList<Step> sequenceSteps);

    void deleteSequence();

    void onAddStep(Step.StepType stepType, int customValue, ArrayList<Step> sequenceSteps);

    void removeLastStep();

    void playSequence(ArrayList<Step> sequenceSteps);

    void changeLevel();
}
