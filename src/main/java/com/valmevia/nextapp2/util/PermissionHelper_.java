/*
 * Builds a new PermissionHelper on each getInstance_ call and copies the held context into the
 * inherited context field, doing so again on rebind.
 */
package com.valmevia.nextapp2.util;

import android.content.Context;

public final class PermissionHelper_
    extends PermissionHelper
{

    private Context context_;

    private PermissionHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static PermissionHelper_ getInstance_(Context context) {
        return new PermissionHelper_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
