/*
 * Callbacks for the sequence-editing screen: saving or opening a sequence returns it with its
 * steps, while adding, playing and removing steps report success or a specific failure. Loop
 * mismatches and an empty program have their own play errors, and onError carries any other
 * failure.
 */
package com.valmevia.nextapp2.presenter.view;

import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

public interface MainView extends View {
    void onSaveSequenceSuccess(Sequence sequence, List<Step> steps);

    void onOpenSequenceSuccess(Sequence sequence, List<Step> steps);

    void onDeleteSequenceSuccess();

    void onNewSequenceSuccess();

    void onChangeLevelSuccess();

    /**
     * Reports the type of block added together with its custom value.
     */
    void onAddStepSuccess(Step.StepType stepType, int customValue);

    void onAddStepCustomValueError(Step.StepType stepType, int customValue);

    void onPlaySuccess();

    void onAddStepInLoopError(int errorCode);

    void onplayErrorLoopNoMatch();

    void onplayErrorNoBlocks();

    void onRemoveLastStepSuccess();

    void onGetSequencesSuccess(List<Sequence> listaSecuencias);

    void onError(int errorCode, String errorMessage);
}
