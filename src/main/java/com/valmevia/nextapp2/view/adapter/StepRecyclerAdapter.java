/*
 * Recycler adapter for Step items shown as StepItemView rows, built from the injected root
 * context. It can also drop the last step and redraw the list.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.view.adapter.item.StepItemView;
import com.valmevia.nextapp2.view.adapter.item.StepItemView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.IntegerRes;

@EBean
public class StepRecyclerAdapter extends RecyclerViewBaseAdapter<Step, StepItemView> {

    @RootContext
    Context context;

    @IntegerRes(R.integer.columns)
    int columns;

    @Override
    protected StepItemView onCreateItemView(ViewGroup parent, int viewType) {
        return StepItemView_.build(context);
    }

    @AfterInject
    void init() {
    }

    /**
     * The list must not be empty: with no items the index size() - 1 is -1. notifyDataSetChanged
     * redraws every row rather than animating the single removal.
     */
    public void removeLastStep(){
        items.remove(items.size() - 1);
        notifyDataSetChanged();
    }
}
