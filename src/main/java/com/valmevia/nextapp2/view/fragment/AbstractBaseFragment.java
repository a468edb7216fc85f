/*
 * Keeps each fragment registered with the default EventBus from onCreate to onDestroy. It calls
 * the subclass's init once the annotated views are bound.
 */
package com.valmevia.nextapp2.view.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.valmevia.nextapp2.event.AbstractEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment
public abstract class AbstractBaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Events are delivered from creation on, before any view exists or while paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate; without it the bus would keep the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void afterViews() {
        init();
    }

    /**
     * Never called: it lets fragments without subscribers of their own register.
     */
    @Subscribe
    public void onEvent(AbstractEvent event) {
    }

    abstract void init();

}
