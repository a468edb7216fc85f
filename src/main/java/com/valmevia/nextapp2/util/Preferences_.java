/*
 * Accesses the settings declared in Preferences through a private SharedPreferences file called
 * "Preferences". The read methods return field objects keyed by the method name, with the same
 * defaults as the interface. edit() returns a PreferencesEditor_ whose fields write those same
 * keys, so each key string must match on both sides.
 */
package com.valmevia.nextapp2.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class Preferences_
    extends SharedPreferencesHelper
{


    public Preferences_(Context context_) {
        // MODE_PRIVATE keeps the file to this app, and every instance opens the same file, so all
        // instances share state.
        super(context_.getSharedPreferences("Preferences", Context.MODE_PRIVATE));
    }

    public PreferencesEditor_ edit() {
        return new PreferencesEditor_(getSharedPreferences());
    }

    public IntPrefField level() {
        // The default lives on the read side: an unset "level" reads as 1, matching
        // @DefaultInt(1).
        return intField("level", 1);
    }

    public BooleanPrefField saved() {
        // An unset flag reads as true, matching @DefaultBoolean(true) in Preferences.
        return booleanField("saved", true);
    }

    public BooleanPrefField firstTimeConnection() {
        return booleanField("firstTimeConnection", true);
    }

    public BooleanPrefField firstTimeMenu() {
        return booleanField("firstTimeMenu", true);
    }

    public BooleanPrefField firstTimeMain() {
        return booleanField("firstTimeMain", true);
    }

    public BooleanPrefField firstTimeConfig() {
        return booleanField("firstTimeConfig", true);
    }

    public final static class PreferencesEditor_
        extends EditorHelper<PreferencesEditor_>
    {


        /**
         * The constructor is package-private, so editors come only from edit(), which passes in
         * the same SharedPreferences.
         */
        PreferencesEditor_(SharedPreferences sharedPreferences_) {
            super(sharedPreferences_);
        }

        public IntPrefEditorField<PreferencesEditor_> level() {
            // Editor fields take only the key; defaults apply when reading, not when writing.
            return intField("level");
        }

        public BooleanPrefEditorField<PreferencesEditor_> saved() {
            return booleanField("saved");
        }

        public BooleanPrefEditorField<PreferencesEditor_> firstTimeConnection() {
            return booleanField("firstTimeConnection");
        }

        public BooleanPrefEditorField<PreferencesEditor_> firstTimeMenu() {
            return booleanField("firstTimeMenu");
        }

        public BooleanPrefEditorField<PreferencesEditor_> firstTimeMain() {
            return booleanField("firstTimeMain");
        }

        public BooleanPrefEditorField<PreferencesEditor_> firstTimeConfig() {
            return booleanField("firstTimeConfig");
        }

    }

}
