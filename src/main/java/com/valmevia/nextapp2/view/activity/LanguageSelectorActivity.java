/*
 * Language picker screen: init reads three launch flags, sets up the toolbar and shows
 * LanguageSelectorFragment in the content frame. When the fragment reports a choice through
 * onNextClick, the picker is marked as done in preferences, the language is saved and applied, and
 * the flags choose the next screen.
 */
package com.valmevia.nextapp2.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.LocaleManager;
import com.valmevia.nextapp2.util.Navigator;
import com.valmevia.nextapp2.view.fragment.LanguageSelectorFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_language_selector)
public class LanguageSelectorActivity extends AbstractBaseAppCompatActivity implements LanguageSelectorFragment.LanguageInteractionListener {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.content_languageSelector_frameLayout_content)
    FrameLayout frameLayoutContent;

    @Bean
    Navigator navigator;


    private boolean showTutorial;
    private boolean existDevices;
    private boolean backEnabled;

    @Override
    void init() {

        // All three flags default to false when the launching intent lacks them.
        showTutorial = getIntent().getBooleanExtra("showTutorial", false);
        existDevices = getIntent().getBooleanExtra("existDevices", false);
        backEnabled = getIntent().getBooleanExtra("backEnabled", false);

        setSupportActionBar(toolbar);

        // The up arrow is shown only when backEnabled is set and an action bar actually exists.
        if (backEnabled && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //Linkeo el fragment inicial con su correspondiente layout
        getFragmentManager()
                .beginTransaction()
                .add(R.id.content_languageSelector_frameLayout_content, LanguageSelectorFragment.newInstance())
                .commit();
    }

    @OptionsItem(android.R.id.home)
    public boolean up()
    {
        return navigator.up(this);
    }

    @Override
    public void onNextClick(int idLanguage) {
        SharedPreferences prefs = getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the navigation and finish
        // below.
        prefs.edit().putBoolean("showLanguageSelector", false).commit();
        String idioma = "";

        // Indexes 0 to 3 map to es, ca, eu and en; any other index matches no case, and idioma
        // keeps its initial value.
        switch (idLanguage){
            case 0:
                idioma = "es";
                break;
            case 1:
                idioma = "ca";
                break;
            case 2:
                idioma = "eu";
                break;
            case 3:
                idioma = "en";
                break;
        }

        LocaleManager.persistLanguage(this, idioma);
        LocaleManager.setLocale(this);

        // showTutorial wins over existDevices, which is then passed along. For example,
        // showTutorial false and existDevices true opens the main screen, and both false opens the
        // connection screen.
        if(showTutorial){
            navigator.navigateToTutorial(this, existDevices);
        }else if(existDevices){
            navigator.navigateToMain(this);
        }else{
            navigator.navigateToConnection(this);
        }
        // Finishing removes the picker, so back does not return to it.
        finish();
    }
}
