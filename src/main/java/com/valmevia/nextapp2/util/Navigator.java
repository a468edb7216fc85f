/*
 * Singleton that starts each app screen from a given activity and applies slide transitions.
 * Forward moves use the slide-left animation, and up finishes the current screen with the reverse
 * slide. navigateToConnection and navigateToMain also finish the origin, so back does not return
 * to it; the settings, language, tutorial and info screens stack on top of the origin.
 */
package com.valmevia.nextapp2.util;

import android.app.Activity;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.view.activity.ConnectionActivity_;
import com.valmevia.nextapp2.view.activity.InfoActivity_;
import com.valmevia.nextapp2.view.activity.LanguageSelectorActivity_;
import com.valmevia.nextapp2.view.activity.MainActivity_;
import com.valmevia.nextapp2.view.activity.SplashActivity;
import com.valmevia.nextapp2.view.activity.TutorialActivity_;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class Navigator {

    public void navigateToConnection(Activity origin) {
        // The same activity opens with firstTime true here and with false from navigateToSettings.
        ConnectionActivity_.intent(origin).firstTime(true).start();
        // overridePendingTransition has to follow the start or finish call so that it applies to
        // that transition.
        anim(origin);
        origin.finish();
    }

    public void navigateToMain(Activity origin) {
        MainActivity_.intent(origin).start();
        origin.finish();
        anim(origin);
    }

    public void navigateToSettings(Activity origin) {
        ConnectionActivity_.intent(origin).firstTime(false).start();
        anim(origin);
    }

    public void navigateToLanguageSelector(Activity origin, boolean showTutorial, boolean existDevices, boolean back) {
        LanguageSelectorActivity_.intent(origin)
                .extra("showTutorial", showTutorial)
                .extra("existDevices", existDevices)
                .extra("backEnabled",back)
                .start();
        anim(origin);
    }

    public void navigateToTutorial(Activity origin, boolean existDevices) {
        //goToMain = if original is not Splash
        boolean goToMain = !(origin instanceof SplashActivity);
        TutorialActivity_.intent(origin)
                .extra("existDevices", existDevices)
                .goToMain(goToMain)
                .start();
        anim(origin);
    }

    public void navigateToInfo (Activity origin){
        // There is no transition override and no finish here, so the info screen opens above the
        // origin with the default animation.
        InfoActivity_.intent(origin).start();

    }

    private void anim(Activity origin) {
        origin.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Finishes origin with the reverse slide and always returns true.
     */
    public boolean up(Activity origin){
        origin.finish();
        origin.overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
        return true;
    }
}
