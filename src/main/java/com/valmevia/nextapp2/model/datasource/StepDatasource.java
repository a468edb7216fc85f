/*
 * Declares operations on steps grouped by their sequence: saving a batch, and fetching or deleting
 * all steps of one sequence id.
 */
package com.valmevia.nextapp2.model.datasource;

import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

public interface StepDatasource extends Datasource {

    void saveSteps(List<Step> steps, SaveStepsCallback callback);
    void getStepsBySequenceId(Long sequenceId, GetStepsCallback callback);
    void deleteStepsBySequenceId(Long sequenceId, DeleteStepsCallback callback);

    interface GetStepsCallback {
        void onSuccess(List<Step> stepList);
        void onError(int errCode, String msg);
    }

    interface SaveStepsCallback {
        void onSuccess(List<Step> stepList);
        void onError(int errCode, String msg);
    }

    /**
     * onSuccess takes no argument, since deleting by sequence id reports no count of removed
     * steps.
     */
    interface DeleteStepsCallback {
        void onSuccess();
        void onError(int errCode, String msg);
    }

}
