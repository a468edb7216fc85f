package com.valmevia.nextapp2.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen language under "languageSelected" in the "NEXT-CONFIG" preferences, where the
 * base activity and the language selector read it, and applies it to a context's resources.
 */
public class LocaleManager {

    private static final String PREFERENCES = "NEXT-CONFIG";
    private static final String LANGUAGE_SELECTED = "languageSelected";

    private LocaleManager() {
        /* cannot be instantiated */
    }

    /**
     * Returns a context whose configuration carries the stored language; with none stored, the
     * context passed in, in the device language. The context passed in is left as it is.
     */
    public static Context setLocale(Context context) {
        String language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(LANGUAGE_SELECTED, "");
        if (language.equals("")) {
            return context;
        }

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    /**
     * Stores the language and applies it to the resources of the context passed in, so texts
     * looked up afterwards come in that language.
     */
    public static void setNewLocale(Context context, String language) {
        persistLanguage(context, language);

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void persistLanguage(Context context, String language) {
        // commit() writes synchronously, so the next activity's attachBaseContext reads the value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(LANGUAGE_SELECTED, language)
                .commit();
    }
}
