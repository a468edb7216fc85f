package com.valmevia.nextapp2.presenter.impl;

import com.valmevia.nextapp2.presenter.Presenter;
import com.valmevia.nextapp2.presenter.view.View;

/**
 * Keeps the view that receives the results and whether that view is resumed; subclasses drop
 * some callbacks while it is not.
 */
public abstract class AbstractPresenter<V extends View> implements Presenter<V> {

    protected V callbackView;

    protected boolean resumed;

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void setCallbackView(V callbackView) {
        this.callbackView = callbackView;
    }
}
