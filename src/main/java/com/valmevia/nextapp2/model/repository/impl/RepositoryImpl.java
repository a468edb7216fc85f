/*
 * Implements the repository by forwarding each call to the sequence, step or device datasource and
 * relaying that datasource's onSuccess or onError to the caller's callback unchanged. Reads are
 * forwarded directly, while saveSequence, saveDevice and deleteDevice run inside a Sugar ORM
 * transaction through SugarTransactionHelper. Saving a sequence chains three datasource calls:
 * save the sequence, delete its old steps, then save the given steps under the sequence's id. Any
 * error stops the chain and reaches the caller.
 */
package com.valmevia.nextapp2.model.repository.impl;

import com.valmevia.nextapp2.model.datasource.DeviceDatasource;
import com.valmevia.nextapp2.model.datasource.SequenceDatasource;
import com.valmevia.nextapp2.model.datasource.StepDatasource;
import com.valmevia.nextapp2.model.datasource.impl.DeviceDatasourceImpl;
import com.valmevia.nextapp2.model.datasource.impl.SequenceDatasourceImpl;
import com.valmevia.nextapp2.model.datasource.impl.StepDatasourceImpl;
import com.valmevia.nextapp2.model.repository.Repository;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.model.vo.Step;
import com.orm.SugarTransactionHelper;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class RepositoryImpl implements Repository {

    /**
     * Package-private rather than private so that RepositoryImpl_, in the same package, can assign
     * it.
     */
    @Bean(SequenceDatasourceImpl.class)
    SequenceDatasource sequenceDatasource;

    @Bean(StepDatasourceImpl.class)
    StepDatasource stepDatasource;

    @Bean(DeviceDatasourceImpl.class)
    DeviceDatasource deviceDatasource;

    /**
     * The anonymous adapter only translates the datasource's callback type into the repository's,
     * so results and errors pass through as they are.
     */
    @Override
    public void getSequences(final GetSequencesCallback callback) {
        sequenceDatasource.getSequences(new SequenceDatasource.GetSequencesCallback() {
            @Override
            public void onSuccess(List<Sequence> sequences) {
                callback.onSuccess(sequences);
            }
            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    @Override
    public void getSequenceByName(String name, final GetSequencesCallback callback) {
        // The datasource method is named getSequencesByName. The answer is a list, so callers must
        // handle zero or several matches.
        sequenceDatasource.getSequencesByName(name, new SequenceDatasource.GetSequencesCallback() {
            @Override
            public void onSuccess(List<Sequence> sequences) {
                callback.onSuccess(sequences);
            }
            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    @Override
    public void getSequenceById(Long id, final GetSequencesCallback callback) {
        sequenceDatasource.getSequenceById(id, new SequenceDatasource.GetSequencesCallback() {
            @Override
            public void onSuccess(List<Sequence> sequences) {
                callback.onSuccess(sequences);
            }
            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    @Override
    public void saveSequence(final Sequence sequence, final List<Step> steps, final SaveSequenceCallback callback) {
        // The save, delete and re-insert below all run inside one transaction, which the helper
        // opens before manipulateInTransaction and ends after it returns.
        SugarTransactionHelper.doInTransaction(new SugarTransactionHelper.Callback() {
            @Override
            public void manipulateInTransaction() {
                // Step one persists the sequence itself, because its stored id is needed before
                // the steps can be linked to it.
                sequenceDatasource.saveSequence(sequence, new SequenceDatasource.SaveSequenceCallback() {
                    @Override
                    public void onSuccess(final Sequence persistedSequence) {
                        // Step two removes every step already stored for this sequence, so the
                        // given list replaces them rather than adding to them. For example, saving
                        // a sequence that held steps A, B and C with the list [A, C] leaves two
                        // steps, not five.
                        stepDatasource.deleteStepsBySequenceId(persistedSequence.getId(), new StepDatasource.DeleteStepsCallback() {
                            @Override
                            public void onSuccess() {
                                // Old steps were removed, so the given steps are stored as new records
                                for(Step s : steps) {
                                    // The id comes from persistedSequence rather than the caller's
                                    // sequence, which covers a sequence saved for the first time,
                                    // whose id exists only after step one.
                                    s.setSequenceId(persistedSequence.getId());
                                    // Clearing the id makes each step insert as a new row instead
                                    // of pointing at a row just deleted. Both assignments change
                                    // the caller's own Step objects.
                                    s.setId(null);
                                }
                                // Step three saves the steps, and on success the caller receives
                                // them as returned by the datasource, paired with the persisted
                                // sequence.
                                stepDatasource.saveSteps(steps, new StepDatasource.SaveStepsCallback() {
                                    @Override
                                    public void onSuccess(List<Step> persistedSteps) {
                                        callback.onSuccess(persistedSequence, persistedSteps);
                                    }
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        callback.onError(errorCode, message);
                                    }
                                });
                            }
                            // A failure to delete the old steps ends the chain here, so no new
                            // steps are written and the caller receives only this error.
                            @Override
                            public void onError(int errorCode, String message) {
                                callback.onError(errorCode, message);
                            }
                        });
                    }
                    // If the sequence itself cannot be saved, neither deleting nor saving steps is
                    // attempted.
                    @Override
                    public void onError(int errorCode, String message) {
                        callback.onError(errorCode, message);
                    }
                });
            }
        });
    }

    @Override
    public void getStepsBySequenceId(Long id, final GetStepsCallback callback) {
        stepDatasource.getStepsBySequenceId(id, new StepDatasource.GetStepsCallback() {
            @Override
            public void onSuccess(List<Step> persistedSteps) {
                callback.onSuccess(persistedSteps);
            }
            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

    @Override
    public void saveDevice(final Device device, final SaveDeviceCallback callback) {
        // The device save uses a transaction like saveSequence, but as a single datasource call
        // whose result passes straight through.
        SugarTransactionHelper.doInTransaction(new SugarTransactionHelper.Callback() {
            @Override
            public void manipulateInTransaction() {
                deviceDatasource.saveDevice(device, new DeviceDatasource.SaveDeviceCallback() {
                    @Override
                    public void onSuccess(Device persistedDevice) {
                        callback.onSuccess(persistedDevice);
                    }
                    @Override
                    public void onError(int errorCode, String message) {
                        callback.onError(errorCode, message);
                    }
                });
            }
        });
    }

    @Override
    public void deleteDevice(final Device device, final DeleteDeviceCallback callback) {
        // Deletion is also wrapped in a transaction, and the datasource's Boolean is handed on
        // untouched.
        SugarTransactionHelper.doInTransaction(new SugarTransactionHelper.Callback() {
            @Override
            public void manipulateInTransaction() {
                deviceDatasource.deleteDevice(device, new DeviceDatasource.DeleteDeviceCallback() {
                    @Override
                    public void onSuccess(Boolean result) {
                        callback.onSuccess(result);
                    }
                    @Override
                    public void onError(int errorCode, String message) {
                        callback.onError(errorCode, message);
                    }
                });
            }
        });
    }

    @Override
    public void getDevices(final GetDevicesCallback callback) {
        deviceDatasource.getDevices(new DeviceDatasource.GetDevicesCallback() {
            @Override
            public void onSuccess(List<Device> persistedDevices) {
                callback.onSuccess(persistedDevices);
            }
            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }
        });
    }

}
