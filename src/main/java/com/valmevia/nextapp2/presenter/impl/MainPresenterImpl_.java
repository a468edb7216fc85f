/*
 * Wraps MainPresenterImpl so each sequence, step, level and playback action runs off the caller's
 * thread. Each override queues a BackgroundExecutor task whose body calls the parent method
 * through super. init_ fills the nine use case fields from context_, first in the private
 * constructor and again on rebind. The overrides return at once and report nothing themselves; any
 * outcome comes from the parent code running later on a background thread, and a Throwable raised
 * there is passed to the default uncaught exception handler.
 */
package com.valmevia.nextapp2.presenter.impl;

import android.content.Context;

import com.valmevia.nextapp2.model.usecase.impl.AddStepUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.ChangeLevelUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.DeleteSequenceUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.GetSequencesUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.NewSequenceUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.OpenSequenceUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.PlayUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.RemoveLastStepUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.SaveSequenceUseCaseImpl_;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Builds the use cases from a Context and moves every action onto BackgroundExecutor.
 */
public final class MainPresenterImpl_
    extends MainPresenterImpl
{

    private Context context_;

    /**
     * The context is stored before init_ because every use case lookup reads context_.
     */
    private MainPresenterImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance; nothing is shared between callers.
     */
    public static MainPresenterImpl_ getInstance_(Context context) {
        return new MainPresenterImpl_(context);
    }

    /**
     * Every use case is looked up with the same context_, so after rebind all nine refer to the
     * new context at once.
     */
    private void init_() {
        newSequenceUseCase = NewSequenceUseCaseImpl_.getInstance_(context_);
        getSequencesUseCase = GetSequencesUseCaseImpl_.getInstance_(context_);
        openSequenceUseCase = OpenSequenceUseCaseImpl_.getInstance_(context_);
        saveSequenceUseCase = SaveSequenceUseCaseImpl_.getInstance_(context_);
        deleteSequenceUseCase = DeleteSequenceUseCaseImpl_.getInstance_(context_);
        addStepUseCase = AddStepUseCaseImpl_.getInstance_(context_);
        removeLastStepUseCase = RemoveLastStepUseCaseImpl_.getInstance_(context_);
        playUseCase = PlayUseCaseImpl_.getInstance_(context_);
        changeLevelUseCase = ChangeLevelUseCaseImpl_.getInstance_(context_);
    }

    /**
     * Replaces the context and repeats the lookups. Tasks already queued read the fields only when
     * they run, so they may pick up the new use cases.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void changeLevel() {
        // No arguments are captured, so the task acts only on what the parent holds when it
        // finally runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    // Going through super reaches the parent's real logic; calling changeLevel()
                    // here would hit this override and queue yet another task.
                    MainPresenterImpl_.super.changeLevel();
                } catch (Throwable e) {
                    // The task is not awaited, so a failure is routed to the default handler on
                    // the worker thread instead of reaching the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void newSequence() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.newSequence();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getSequences() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.getSequences();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The Sequence is captured by reference, so edits made to it before the task runs are visible
     * to the parent.
     */
    @Override
    public void openSequence(final Sequence sequence) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.openSequence(sequence);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Both the sequence and the step list are captured by reference, not copied. If the caller
     * keeps changing sequenceSteps, the save may see a later state of the list than the one at
     * call time.
     */
    @Override
    public void saveSequence(final Sequence sequence, final ArrayList<Step> sequenceSteps) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.saveSequence(sequence, sequenceSteps);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Like changeLevel, it takes no argument, so its effect depends on the parent's state when the
     * task runs, not at the moment of the call.
     */
    @Override
    public void deleteSequence() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.deleteSequence();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * stepType and customValue are copied into the task as values, while sequenceSteps stays the
     * caller's own list and is shared with the caller while the task runs.
     */
    @Override
    public void onAddStep(final Step.StepType stepType, final int customValue, final ArrayList<Step> sequenceSteps) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.onAddStep(stepType, customValue, sequenceSteps);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Several quick calls each queue their own task, one per call; nothing here merges or drops
     * repeats.
     */
    @Override
    public void removeLastStep() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.removeLastStep();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The parent's playSequence runs entirely inside the queued task, so this call returns before
     * it starts.
     */
    @Override
    public void playSequence(final ArrayList<Step> sequenceSteps) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {


            @Override
            public void execute() {
                try {
                    MainPresenterImpl_.super.playSequence(sequenceSteps);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
