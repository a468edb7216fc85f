/*
 * The start: runs the app the way its host does, under Robolectric, with Bluetooth on and the
 * stand-in robot in range. Run it with `mvn -q test -Dtest=AppStart` (its name matches none of
 * Surefire's default test patterns, so a plain `mvn test` leaves it out).
 */
package com.valmevia.nextapp2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevia.nextapp2.robot.StandInRobot;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Time per step, both on the main looper's clock and on the wall clock (background threads). */
    private static final long STEP_MILLIS = 100;
    /** No new screen for this long, with the background idle: the app waits for the user. */
    private static final long QUIET_MILLIS = 5000;
    private static final long BOUND_MILLIS = 60000;
    private static final int MAX_SCREENS = 10;

    private final List<Throwable> crashes = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("!! uncaught in thread " + thread.getName() + ":");
            e.printStackTrace(System.out);
            crashes.add(e);
        });
        Application app = RuntimeEnvironment.getApplication();
        StandInRobot robot = StandInRobot.placeInRange(app);

        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screens = 0;
        long elapsed = 0;
        long quiet = 0;
        while (elapsed < BOUND_MILLIS && screens < MAX_SCREENS) {
            if (next != null) {
                quiet = 0;
                if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                    System.out.println("-- the app asks the system for: " + next);
                } else {
                    ActivityController<? extends Activity> previous = stack.peek();
                    if (previous != null) {
                        previous.pause();
                    }
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.push(Robolectric.buildActivity(type, next).setup());
                    if (previous != null) {
                        previous.stop();
                        if (previous.get().isFinishing()) {
                            previous.destroy();
                            stack.remove(previous);
                        }
                    }
                    elapsed += run(1000);
                    print(stack.peek().get());
                    screens++;
                }
            } else if (stack.peek() != null && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("-- the app closed its last screen");
                    break;
                }
                stack.peek().restart().resume();
                elapsed += run(1000);
                print(stack.peek().get());
                screens++;
            } else if (quiet >= QUIET_MILLIS && backgroundIdle()) {
                System.out.println("-- no new screen for " + quiet / 1000 + " s: the app waits for the user");
                break;
            }
            long ran = run(STEP_MILLIS);
            elapsed += ran;
            quiet += ran;
            next = shadowOf(app).getNextStartedActivity();
        }
        if (!stack.isEmpty()) {
            System.out.println("-- last screen, as left:");
            print(stack.peek().get());
        }
        if (!robot.getWrites().isEmpty()) {
            System.out.println("-- the robot received: " + robot.getWrites());
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Lets time pass as on a device: the main looper's clock and the background threads' clock. */
    private static long run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += STEP_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            Thread.sleep(STEP_MILLIS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return millis;
    }

    private static boolean backgroundIdle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                texts.add("[dialog]");
                texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (texts.isEmpty()) {
            System.out.println("   (no text)");
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("   [asks for permissions " + String.join(", ", request.requestedPermissions) + "]");
        }
    }

    /** The texts of the TextViews shown (visible and on screen), in layout order. */
    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
