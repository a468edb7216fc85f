/*
 * Asynchronous access to sequences, their steps and devices: each call returns nothing and reports
 * its outcome through a callback, either onSuccess with the data or onError with a numeric code
 * and a message.
 */
package com.valmevia.nextapp2.model.repository;

import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.List;

public interface Repository {

    void getSequences(Repository.GetSequencesCallback callback);

    /**
     * Lookups by name and by id both answer with a list, through the same callback type as
     * getSequences.
     */
    void getSequenceByName(String name, GetSequencesCallback callback);

    void getSequenceById(Long id, GetSequencesCallback callback);

    /**
     * Saves a sequence together with its steps, and the callback hands both back in their
     * persisted form.
     */
    void saveSequence(Sequence sequence, List<Step> steps, Repository.SaveSequenceCallback callback);

    void getStepsBySequenceId(Long id, GetStepsCallback callback);

    void saveDevice(Device device, Repository.SaveDeviceCallback callback);

    void deleteDevice(Device device, Repository.DeleteDeviceCallback callback);

    void getDevices(Repository.GetDevicesCallback callback);

    interface GetSequencesCallback {
        void onSuccess(List<Sequence> sequences);
        void onError(int errorCode, String message);
    }

    interface SaveSequenceCallback {
        void onSuccess(Sequence sequence, List<Step> steps);
        void onError(int errorCode, String message);
    }

    interface GetStepsCallback {
        void onSuccess(List<Step> steps);
        void onError(int errorCode, String message);
    }

    interface SaveDeviceCallback {
        void onSuccess(Device device);
        void onError(int errorCode, String message);
    }

    interface DeleteDeviceCallback {
        /**
         * The Boolean passed on success is the delete result reported by the datasource.
         */
        void onSuccess(Boolean response);
        void onError(int errorCode, String message);
    }

    interface GetDevicesCallback {
        void onSuccess(List<Device> devices);
        void onError(int errorCode, String message);
    }

}
