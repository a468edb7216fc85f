package com.valmevia.nextapp2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valmevia.nextapp2.bluetooth.BluetoothHelper_;
import com.valmevia.nextapp2.util.Navigator_;
import com.valmevia.nextapp2.util.StepsHelper_;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by the tests: a fresh process state for each test, and time passing as on a device.
 */
public final class AppTestSupport {

    private static final long STEP_MILLIS = 50;

    private AppTestSupport() {
    }

    /**
     * Robolectric gives each test a new application, but the app's singletons and EventBus' default
     * instance are static: start each test as a new process would.
     */
    public static void newProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[]{BluetoothHelper_.class, Navigator_.class, StepsHelper_.class}) {
            setStatic(singleton, "instance_", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets time pass on the main looper's clock and on the wall clock, until background work is done. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis || !backgroundIdle(); t += STEP_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            Thread.sleep(STEP_MILLIS);
            if (t > 60000) {
                throw new AssertionError("background work did not end");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean backgroundIdle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    /** Starts an activity from the intent that the app asked for, created, started and resumed. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }
}
