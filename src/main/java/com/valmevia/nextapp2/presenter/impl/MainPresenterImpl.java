/*
 * Presenter for the main screen that turns each user action into a call on one injected use case
 * and passes the result to the MainView held in callbackView. Every public method runs on a
 * background thread through @Background. Most success callbacks reach the view only while the
 * inherited resumed flag is true, while errors are passed on in every case; saveSequence and
 * changeLevel forward success without that check. Step lists from the view are checked here for
 * loop balance before a step is added or a sequence is played, and the add and play use cases
 * receive only the step type and value or nothing at all.
 */
package com.valmevia.nextapp2.presenter.impl;

import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.usecase.AddStepUseCase;
import com.valmevia.nextapp2.model.usecase.ChangeLevelUseCase;
import com.valmevia.nextapp2.model.usecase.DeleteSequenceUseCase;
import com.valmevia.nextapp2.model.usecase.GetSequencesUseCase;
import com.valmevia.nextapp2.model.usecase.NewSequenceUseCase;
import com.valmevia.nextapp2.model.usecase.OpenSequenceUseCase;
import com.valmevia.nextapp2.model.usecase.PlayUseCase;
import com.valmevia.nextapp2.model.usecase.RemoveLastStepUseCase;
import com.valmevia.nextapp2.model.usecase.SaveSequenceUseCase;
import com.valmevia.nextapp2.model.usecase.impl.AddStepUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.ChangeLevelUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.DeleteSequenceUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.GetSequencesUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.NewSequenceUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.OpenSequenceUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.PlayUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.RemoveLastStepUseCaseImpl;
import com.valmevia.nextapp2.model.usecase.impl.SaveSequenceUseCaseImpl;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.presenter.MainPresenter;
import com.valmevia.nextapp2.presenter.view.MainView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MainPresenterImpl extends AbstractPresenter<MainView> implements MainPresenter
{
    private static final String TAG = MainPresenterImpl.class.getName();

    @Bean(NewSequenceUseCaseImpl.class)
    NewSequenceUseCase newSequenceUseCase;
    @Bean(GetSequencesUseCaseImpl.class)
    GetSequencesUseCase getSequencesUseCase;
    @Bean(OpenSequenceUseCaseImpl.class)
    OpenSequenceUseCase openSequenceUseCase;
    @Bean(SaveSequenceUseCaseImpl.class)
    SaveSequenceUseCase saveSequenceUseCase;
    @Bean(DeleteSequenceUseCaseImpl.class)
    DeleteSequenceUseCase deleteSequenceUseCase;
    @Bean(AddStepUseCaseImpl.class)
    AddStepUseCase addStepUseCase;
    @Bean(RemoveLastStepUseCaseImpl.class)
    RemoveLastStepUseCase removeLastStepUseCase;
    @Bean(PlayUseCaseImpl.class)
    PlayUseCase playUseCase;
    @Bean(ChangeLevelUseCaseImpl.class)
    ChangeLevelUseCase changeLevelUseCase;

    @Override
    @Background
    public void changeLevel()
    {
        changeLevelUseCase.execute(new ChangeLevelUseCase.ChangeLevelCallback()
        {
            @Override
            public void onSuccess()
            {
                callbackView.onChangeLevelSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onError(errorCode, errorMesage);
            }
        });
    }

    @Override
    @Background
    public void newSequence()
    {
        newSequenceUseCase.execute(new NewSequenceUseCase.NewSequenceCallback()
        {
            @Override
            public void onSuccess()
            {
                // While resumed, which is inherited from AbstractPresenter, is false, a success is
                // not delivered to the view.
                if(resumed)
                {
                    callbackView.onNewSequenceSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onError(errorCode, errorMesage);
            }
        });
    }

    @Override
    @Background
    public void getSequences()
    {
        getSequencesUseCase.execute(new GetSequencesUseCase.GetSequencesCallback()
        {
            @Override
            public void onSuccess(List<Sequence> sequences)
            {
                if(resumed)
                {
                    callbackView.onGetSequencesSuccess(sequences);
                }
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onError(errorCode, errorMesage);
            }
        });
    }

    @Override
    @Background
    public void openSequence(Sequence sequence)
    {
        // The view receives the sequence and steps returned by the use case, not the argument
        // passed in.
        openSequenceUseCase.execute(sequence, new OpenSequenceUseCase.OpenSequenceCallback()
        {
            @Override
            public void onSuccess(Sequence sequence, List<Step> steps)
            {
                if(resumed)
                {
                    callbackView.onOpenSequenceSuccess(sequence, steps);
                }
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onError(errorCode, errorMesage);
            }
        });
    }

    @Override
    @Background
    public void saveSequence(Sequence sequence, ArrayList<Step> sequenceSteps)
    {
        // The step list is passed to the use case as a List, and its success reaches the view even
        // when resumed is false.
        saveSequenceUseCase.execute(sequence, sequenceSteps, new SaveSequenceUseCase.SaveSequenceCallback()
        {
            @Override
            public void onSuccess(Sequence persistedSequence, List<Step> steps)
            {
                callbackView.onSaveSequenceSuccess(persistedSequence, steps);
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onError(errorCode, errorMesage);
            }
        });
    }

    @Override
    @Background
    public void deleteSequence()
    {
        deleteSequenceUseCase.execute(new DeleteSequenceUseCase.DeleteSequenceCallback()
        {
            @Override
            public void onSuccess()
            {
                if(resumed)
                {
                    callbackView.onDeleteSequenceSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onError(errorCode, errorMesage);
            }
        });
    }

    @Override
    @Background
    public void onAddStep(final Step.StepType stepType, final int customValue, ArrayList<Step> sequenceSteps)
    {
        // Loop markers must alternate, with no nesting. The scan leaves inLoop true when the last
        // LOOP has no LOOP_END after it, and a LOOP_END seen while not in a loop is skipped.
        // Example: [LOOP, FORWARD, LOOP_END, LOOP] ends with inLoop true. sequenceSteps must not
        // be null for these two types.
        if(stepType == Step.StepType.LOOP || stepType == Step.StepType.LOOP_END)
        {
            boolean inLoop = false;
            for(int i = 0; i < sequenceSteps.size(); i++)
            {
                Step s = sequenceSteps.get(i);
                if(s.getType() == Step.StepType.LOOP)
                    inLoop = true;
                else if(s.getType() == Step.StepType.LOOP_END && inLoop)
                    inLoop = false;
            }

            // Opening a loop while one is open gives errorLoopOpen, for example when adding LOOP
            // to the list above.
            if(inLoop && stepType == Step.StepType.LOOP)
            {
                callbackView.onAddStepInLoopError(Keys.ResultCodes.errorLoopOpen);
                return;
            }
            else if(!inLoop && stepType == Step.StepType.LOOP_END)
            {
                // Closing with no open loop gives errorLoopClose, for example when adding LOOP_END
                // to [FORWARD].
                callbackView.onAddStepInLoopError(Keys.ResultCodes.errorLoopClose);
                return;
            }
            else if(sequenceSteps.size() > 0 && sequenceSteps.get(sequenceSteps.size() - 1).getType() == Step.StepType.LOOP && stepType == Step.StepType.LOOP_END)
            {
                // A LOOP_END straight after its LOOP would leave the loop empty, so [LOOP] plus
                // LOOP_END gives errorLoopEmpty. This branch is reached only with inLoop true and
                // a LOOP_END, because the two cases above return first.
                callbackView.onAddStepInLoopError(Keys.ResultCodes.errorLoopEmpty);
                return;
            }
        }
        // Loop checks run first, so even a valid loop marker fails here when no value was given.
        // Integer.MIN_VALUE, the default from Step's shorter constructors, means no value, and the
        // view is told instead of the use case being called.
        if(customValue == Integer.MIN_VALUE)
        {
            callbackView.onAddStepCustomValueError(stepType, customValue);
        }
        else
        {
            // The use case receives only the type and value; sequenceSteps is not changed by this
            // method.
            addStepUseCase.execute(stepType, customValue, new AddStepUseCase.AddStepCallback()
            {
                @Override
                public void onSuccess()
                {
                    if(resumed)
                    {
                        callbackView.onAddStepSuccess(stepType, customValue);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMesage)
                {
                    callbackView.onError(errorCode, errorMesage);
                }
            });
        }
    }

    @Override
    @Background
    public void removeLastStep()
    {
        removeLastStepUseCase.execute(new RemoveLastStepUseCase.RemoveLastStepCallback()
        {
            @Override
            public void onSuccess()
            {
                if(resumed)
                {
                    callbackView.onRemoveLastStepSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMesage)
            {
                callbackView.onError(errorCode, errorMesage);
            }
        });
    }

    @Override
    @Background
    public void playSequence(ArrayList<Step> sequenceSteps)
    {
        // Only the totals of LOOP and LOOP_END are compared, and their order is left to the checks
        // in onAddStep. Example: [LOOP, FORWARD, LOOP_END, LOOP] counts 2 against 1 and gives
        // onplayErrorLoopNoMatch.
        int numLoop =0 , numLoopEnd =0;
        if(sequenceSteps != null)
        {
            if(sequenceSteps.size() > 0)
            {
                for(int i = 0; i < sequenceSteps.size(); i++)
                {
                    Step s = sequenceSteps.get(i);
                    if(s.getType() == Step.StepType.LOOP)
                        numLoop++;
                    else if(s.getType() == Step.StepType.LOOP_END)
                        numLoopEnd++;
                }

                if(numLoop != numLoopEnd)
                {
                    callbackView.onplayErrorLoopNoMatch();
                }
                else
                {
                    // The play use case is given no steps, and its success reaches the view only
                    // while resumed.
                    playUseCase.execute(new PlayUseCase.PlayCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            if(resumed)
                            {
                                callbackView.onPlaySuccess();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMesage)
                        {
                            callbackView.onError(errorCode, errorMesage);
                        }
                    });
                }
            }
            else
            {
                // An empty list and a null list both end in onplayErrorNoBlocks.
                callbackView.onplayErrorNoBlocks();
            }
        }
        else
            callbackView.onplayErrorNoBlocks();
    }
}
