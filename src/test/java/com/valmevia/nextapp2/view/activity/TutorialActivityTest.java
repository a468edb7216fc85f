/*
 * The test opens the tutorial twice, once without and once with saved robots, each time with the
 * intent the splash would build. It taps close and expects Connection or Main.
 */
package com.valmevia.nextapp2.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tutorial: close goes to Connection without saved robots and to Main with them.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void closeGoesToConnectionOrToMainWithSavedRobots() throws Exception {
        assertEquals(ConnectionActivity_.class.getName(), closeTarget(false));
        assertEquals(MainActivity_.class.getName(), closeTarget(true));
    }

    /** Opens the tutorial as Navigator.navigateToTutorial does from the splash and taps close. */
    private String closeTarget(boolean existDevices) {
        // The generated intent builder sets the "existDevices" extra that the close button routes
        // on, and passes goToMain(false).
        TutorialActivity_ tutorial = AppTestSupport.start(TutorialActivity_.class,
                TutorialActivity_.intent(app).extra("existDevices", existDevices).goToMain(false).get());
        tutorial.findViewById(R.id.content_tutorial_custombutton_close).performClick();
        // There is no null check here, so if the close button starts no activity, this throws
        // NullPointerException rather than failing an assertion.
        return AppTestSupport.nextStarted().getComponent().getClassName();
    }
}
