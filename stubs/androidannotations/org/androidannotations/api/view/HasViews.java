/*
 * Stand-in for HasViews of androidannotations-api 4.2.0, which the build otherwise uses whole. That
 * release declares a plain `View findViewById(int)`, which the `_` activities and views can't inherit
 * from Activity and View of the Android SDK that this build compiles against (API 35 declares the
 * generic form). This declares the generic form, whose compiled method is the same, so the library's
 * own classes call it unchanged.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
