/*
 * Base presenter contract: resume and pause hooks, plus the view that receives results.
 */
package com.valmevia.nextapp2.presenter;

import com.valmevia.nextapp2.presenter.view.View;

public interface Presenter<V extends View>
{
    void onResume();

    void onPause();

    void setCallbackView(V callbackView);
}
