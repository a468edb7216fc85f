/*
 * Base activity that applies the saved or device language, fixes the orientation, keeps the screen
 * on and ties the activity's lifetime to EventBus. Subclasses supply init, which runs after views
 * are bound, and may override onEvent to receive events.
 */
package com.valmevia.nextapp2.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.event.AbstractEvent;
import com.valmevia.nextapp2.util.LocaleManager;
import com.valmevia.nextapp2.util.Utils;
import com.valmevia.nextapp2.view.dialog.AlertDialog;

import java.io.Serializable;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity
abstract class AbstractBaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty languageSelected entry falls back to the device's default language.
        SharedPreferences preferences = getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE);
        String language = preferences.getString("languageSelected", "");

        if (language.equals("")) {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
        }

        LocaleManager.setNewLocale(this, language);

        // Runs after the locale step, so the title comes from the manifest label as resolved after
        // that step.
        resetTitle();

        // Registered here and unregistered in onDestroy. The two must stay paired so a destroyed
        // activity receives no events.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * A labelRes of 0 means the manifest gives no label resource, so the title is left unchanged.
     * A failed lookup is ignored the same way.
     */
    private void resetTitle() {
        try {
            int label = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;

            if (label != 0)
                setTitle(label);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void afterViews() {
        init();
    }

    @Subscribe
    public void onEvent(AbstractEvent event) {
    }

    /**
     * The transaction is handed to show rather than committed here, so the lint check is
     * suppressed. data and requestCode are passed into the dialog along with the message.
     */
    @SuppressLint("CommitTransaction")
    protected void showError(String message, int requestCode, Serializable data) {
        AlertDialog
                .newInstance(getString(R.string.dialog_alert_warning), message, getString(R.string.accept), null, data, requestCode)
                .show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
    }

    abstract void init();

}
