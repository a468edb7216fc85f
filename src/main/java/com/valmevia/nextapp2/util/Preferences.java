/*
 * Declares the app's stored settings: a level that starts at 1 and five flags that start true.
 * Preferences_ reads and writes them in one private file named "Preferences", using each method
 * name as the key.
 */
package com.valmevia.nextapp2.util;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface Preferences {

    @DefaultInt(1)
    int level();

    @DefaultBoolean(true)
    boolean saved();

    @DefaultBoolean(true)
    boolean firstTimeConnection();

    @DefaultBoolean(true)
    boolean firstTimeMenu();

    @DefaultBoolean(true)
    boolean firstTimeMain();

    @DefaultBoolean(true)
    boolean firstTimeConfig();
}
