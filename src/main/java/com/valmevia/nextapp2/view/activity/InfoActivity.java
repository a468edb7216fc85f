/*
 * Sets up the info screen: the toolbar becomes the action bar with an up arrow, the text views
 * show the app name and the build's version, and the arrow is handed to the shared navigator.
 */
package com.valmevia.nextapp2.view.activity;

import android.support.v7.widget.Toolbar;

import com.valmevia.nextapp2.BuildConfig;
import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Navigator;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Info screen opened from the drawer: the app's name and version, with an up arrow.
 */
@EActivity(R.layout.activity_info)
public class InfoActivity extends AbstractBaseAppCompatActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.activity_info_customTextView_name)
    CustomTextView customTextViewName;

    @ViewById(R.id.activity_info_customTextView_version)
    CustomTextView customTextViewVersion;

    @Bean
    Navigator navigator;

    @Override
    void init() {
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is enabled only when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        customTextViewName.setText(R.string.app_name);
        // The build version gets a v prefix, so a VERSION_NAME of 1.4 shows as v1.4.
        customTextViewVersion.setText("v" + BuildConfig.VERSION_NAME);
    }

    @OptionsItem(android.R.id.home)
    public boolean up() {
        return navigator.up(this);
    }
}
