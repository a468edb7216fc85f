/*
 * Saves a robot through SaveDeviceUseCaseImpl_ and checks that GetDevicesUseCaseImpl_ lists it
 * with its name and address. It then deletes the robot through DeleteDeviceUseCaseImpl_ and checks
 * that the list is empty. Each callback's result is captured in a one-element array or a list and
 * asserted right after execute returns. Any onError fails the test from inside the callback.
 */
package com.valmevia.nextapp2.model.usecase.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.model.usecase.DeleteDeviceUseCase;
import com.valmevia.nextapp2.model.usecase.GetDevicesUseCase;
import com.valmevia.nextapp2.model.usecase.SaveDeviceUseCase;
import com.valmevia.nextapp2.model.vo.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A robot saved, then deleted, through the use cases as ConnectionPresenterImpl_
 * wires them; they answer synchronously.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUseCasesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Static singletons are reset so each getInstance_ builds fresh use cases for this test's
        // application.
        AppTestSupport.newProcess();
    }

    @Test
    public void savedRobotIsListedAndGoneOnceDeleted() {
        // Holds the device handed back by the save, which is the one deleted below.
        final Device[] saved = new Device[1];
        SaveDeviceUseCaseImpl_.getInstance_(context).execute(new Device("Robot", "0A:1B:2C:3D:4E:5F", true, true),
                new SaveDeviceUseCase.SaveDeviceCallback() {
                    @Override
                    public void onSuccess(Device device) {
                        saved[0] = device;
                    }

                    @Override
                    public void onError(int errorId, String errorMessage) {
                        fail(errorId + " " + errorMessage);
                    }
                });
        List<Device> listed = devices();
        // Exactly one device is expected, so nothing else may be stored at this point.
        assertEquals(1, listed.size());
        assertEquals("Robot", listed.get(0).getName());
        assertEquals("0A:1B:2C:3D:4E:5F", listed.get(0).getAddress());

        final Boolean[] deleted = new Boolean[1];
        DeleteDeviceUseCaseImpl_.getInstance_(context).execute(saved[0], new DeleteDeviceUseCase.DeleteDeviceCallback() {
            @Override
            public void onSuccess(Boolean success) {
                deleted[0] = success;
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                fail(errorId + " " + errorMessage);
            }
        });
        // If onSuccess never ran, deleted[0] is still null, and unboxing it fails this assertion
        // with a NullPointerException.
        assertTrue(deleted[0]);
        assertTrue(devices().isEmpty());
    }

    private List<Device> devices() {
        final List<Device> listed = new ArrayList<>();
        // onSuccess adds to a final list, as anonymous classes capture only effectively final
        // locals.
        GetDevicesUseCaseImpl_.getInstance_(context).execute(new GetDevicesUseCase.GetDevicesCallback() {
            @Override
            public void onSuccess(List<Device> devices) {
                listed.addAll(devices);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                fail(errorId + " " + errorMessage);
            }
        });
        return listed;
    }
}
