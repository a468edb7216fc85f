/*
 * Runs the language selector as the first launch opens it, picks English in the spinner and
 * presses the Next word. The test then checks that "en" is stored in the NEXT-CONFIG preferences.
 * It also starts the tutorial from the intent the selector launched and compares its close button
 * text with English and Spanish resources. The string helper reads a resource in a chosen locale
 * through a copy of the current configuration, without changing the app's own.
 */
package com.valmevia.nextapp2.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.R;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing the language: the choice is stored under languageSelected and the next screen
 * shows its texts in that language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorActivityTest {

    /**
     * This field is set when the test object is built, so before setUp runs
     * AppTestSupport.newProcess.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void englishIsStoredAndShownOnTheNextScreen() throws Exception {
        // As Navigator.navigateToLanguageSelector makes it from the splash at first launch.
        Intent intent = LanguageSelectorActivity_.intent(app).extra("showTutorial", true)
                .extra("existDevices", false).extra("backEnabled", false).get();
        // The selector starts with the extras the splash screen gives it on first launch.
        LanguageSelectorActivity_ selector = AppTestSupport.start(LanguageSelectorActivity_.class, intent);

        Spinner spinner = selector.findViewById(R.id.fragment_language_selector_spinner_language);
        // The item is matched by its shown label; if no item reads "English", the spinner keeps
        // its default choice.
        for (int i = 0; i < spinner.getCount(); i++) {
            if ("English".equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // The Next button's shape lies behind its whole word.
        View word = selector.findViewById(R.id.fragment_language_selector_customTextView_status);
        View shape = selector.findViewById(R.id.fragment_language_selector_customImageView_status);
        // Width and height are joined into one string, so a failure shows both sizes at once.
        assertEquals(word.getWidth() + "x" + word.getHeight(), shape.getWidth() + "x" + shape.getHeight());
        word.performClick();
        AppTestSupport.run(100);

        // The language code is stored in the NEXT-CONFIG preferences under languageSelected.
        assertEquals("en", app.getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE).getString("languageSelected", null));
        // The tutorial is built from the exact intent the selector started.
        TutorialActivity_ tutorial = AppTestSupport.start(TutorialActivity_.class, AppTestSupport.nextStarted());
        String shown = ((TextView) tutorial.findViewById(R.id.content_tutorial_custombutton_close)).getText().toString();
        // Matching English and differing from Spanish shows that the stored language really
        // reached the next screen, not just the default.
        assertEquals(string(Locale.ENGLISH, R.string.button_close), shown);
        assertNotEquals(string(new Locale("es"), R.string.button_close), shown);
    }

    private String string(Locale locale, int id) {
        // The configuration is copied, so setting the locale here leaves the app's own resources
        // unchanged.
        Configuration configuration = new Configuration(app.getResources().getConfiguration());
        configuration.setLocale(locale);
        return app.createConfigurationContext(configuration).getString(id);
    }
}
