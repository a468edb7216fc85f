/*
 * Holds one Navigator instance for the whole process. It is built on the first request from the
 * application context and kept in a static field for every later caller.
 */
package com.valmevia.nextapp2.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Navigator_
    extends Navigator
{

    private static Navigator_ instance_;
    private Context context_;

    private Navigator_(Context context) {
        context_ = context;
    }

    public static Navigator_ getInstance_(Context context) {
        if (instance_ == null) {
            // While the instance is built, no view notifier is set, and the caller's notifier is
            // put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Navigator_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
