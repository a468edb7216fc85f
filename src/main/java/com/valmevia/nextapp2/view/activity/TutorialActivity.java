/*
 * Shows the tutorial fragment and clears the stored tutorial flag so later splash runs skip it.
 * The close button then leads to the main screen or the connection screen, depending on whether
 * devices exist.
 */
package com.valmevia.nextapp2.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Navigator;
import com.valmevia.nextapp2.view.control.CustomButton;
import com.valmevia.nextapp2.view.fragment.TutorialFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tutorial)
public class TutorialActivity extends AbstractBaseAppCompatActivity {

    @Bean
    Navigator navigator;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.content_tutorial_custombutton_close)
    CustomButton customButtonClose;

    @Extra
    boolean goToMain;

    @Override
    void init() {

        // goToMain is read from the "existDevices" intent extra and is false when that extra is
        // absent.
        goToMain = getIntent().getBooleanExtra("existDevices", false);

        SharedPreferences prefs = getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE);
        // commit() writes synchronously, and the flag is cleared as soon as the tutorial opens,
        // not when it is closed.
        prefs.edit().putBoolean("showTutorial", false).commit();

        getFragmentManager().beginTransaction().add(R.id.content_tutorial_frameLayout_content, TutorialFragment.newInstance()).commit();
    }

    @Click(R.id.content_tutorial_custombutton_close)
    public void onCloseClicked() {
        // True goes to the main screen; false goes to device connection.
        if (goToMain) {
            navigator.navigateToMain(this);
        } else {
            navigator.navigateToConnection(this);
        }
    }
}
