/*
 * Gives every caller the same StepsHelper instance, built lazily on the first call and stored
 * statically, so it is reset only when the process ends.
 */
package com.valmevia.nextapp2.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StepsHelper_
    extends StepsHelper
{

    private static StepsHelper_ instance_;
    private Context context_;

    private StepsHelper_(Context context) {
        context_ = context;
    }

    public static StepsHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so this static instance
            // never holds on to an activity.
            instance_ = new StepsHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
