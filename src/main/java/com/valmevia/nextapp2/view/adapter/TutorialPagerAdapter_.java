/*
 * Creates TutorialPagerAdapter instances bound to a Context. getInstance_ always returns a new
 * adapter, and the constructor and rebind both set the inherited context field.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;

public final class TutorialPagerAdapter_
    extends TutorialPagerAdapter
{

    private Context context_;

    private TutorialPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static TutorialPagerAdapter_ getInstance_(Context context) {
        return new TutorialPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
