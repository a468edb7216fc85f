/*
 * Each test asks which screen the splash opens and what it leaves behind. Before each test, setUp
 * calls AppTestSupport.newProcess and places a fresh StandInRobot in range. The tests then call
 * route, which writes the stored flags and may save the robot as a device. It then launches
 * SplashActivity_ with the package's launch intent, lets time pass and returns the class of the
 * activity it started.
 */
package com.valmevia.nextapp2.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.model.usecase.SaveDeviceUseCase;
import com.valmevia.nextapp2.model.usecase.impl.SaveDeviceUseCaseImpl_;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.robot.StandInRobot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Launch: the splash routes to the language selector, the tutorial, Main or Connection, and
 * connects a saved robot in range.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * This is Robolectric's application. Both route and the assertions use it to reach the
     * "NEXT-CONFIG" preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInRobot robot;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no stored flags, saved device or connection carry over from
        // the previous test.
        AppTestSupport.newProcess();
        robot = StandInRobot.placeInRange(app);
    }

    @Test
    @Config(qualifiers = "en")
    public void firstLaunchGoesToTheLanguageSelectorAndKeepsTheDeviceLanguage() throws Exception {
        // With no flags stored, the splash is expected to pick the language selector. The "en"
        // qualifier makes English the device language, and the assertion below expects the splash
        // to store it as "languageSelected".
        assertEquals(LanguageSelectorActivity_.class.getName(), route(null, null, false));
        assertEquals("en", app.getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE).getString("languageSelected", null));
    }

    @Test
    public void pendingTutorialGoesToTheTutorial() throws Exception {
        assertEquals(TutorialActivity_.class.getName(), route(false, true, false));
    }

    @Test
    public void savedRobotGoesToMainConnected() throws Exception {
        // Both flags are false and the robot is saved as a device, so Main is expected. The robot
        // that setUp placed in range must also end up connected.
        assertEquals(MainActivity_.class.getName(), route(false, false, true));
        assertTrue(robot.isConnected());
    }

    @Test
    public void noSavedRobotGoesToConnection() throws Exception {
        assertEquals(ConnectionActivity_.class.getName(), route(false, false, false));
        assertFalse(robot.isConnected());
    }

    /** Sets the stored flags (null: not stored) and the saved robot, runs the splash, gives the next screen. */
    private String route(Boolean showLanguageSelector, Boolean showTutorial, boolean savedRobot) throws Exception {
        // When showLanguageSelector is null, neither key is written. Otherwise showTutorial is
        // unboxed, so a null showTutorial would throw NullPointerException. commit() writes
        // synchronously, so the flags are stored before the splash starts.
        if (showLanguageSelector != null) {
            app.getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE).edit()
                    .putBoolean("showLanguageSelector", showLanguageSelector)
                    .putBoolean("showTutorial", showTutorial).commit();
        }
        if (savedRobot) {
            // The device takes the robot's NAME and ADDRESS, so the saved device matches the robot
            // placed in range.
            SaveDeviceUseCaseImpl_.getInstance_(app).execute(new Device(StandInRobot.NAME, StandInRobot.ADDRESS, false, false),
                    new SaveDeviceUseCase.SaveDeviceCallback() {
                        @Override
                        public void onSuccess(Device device) {
                        }

                        @Override
                        public void onError(int errorId, String errorMessage) {
                            // A failed save raises an AssertionError carrying its message, rather
                            // than quietly leading to the Connection screen.
                            throw new AssertionError(errorMessage);
                        }
                    });
        }
        AppTestSupport.start(SplashActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash gets 4500 ms to choose. If it has started nothing by then, the assertNotNull
        // below fails.
        AppTestSupport.run(4500);
        Intent next = AppTestSupport.nextStarted();
        assertNotNull("the splash started no screen", next);
        return next.getComponent().getClassName();
    }
}
