/*
 * Recycler adapter for Step items shown as AvailableStepItemView rows. Item storage and binding
 * live in RecyclerViewBaseAdapter; this class only supplies new row views, ignoring viewType
 * because every row has the same kind.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.view.adapter.item.AvailableStepItemView;
import com.valmevia.nextapp2.view.adapter.item.AvailableStepItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AvailableStepsRecyclerAdapter extends RecyclerViewBaseAdapter<Step, AvailableStepItemView> {

    @RootContext
    Context context;

    @Override
    protected AvailableStepItemView onCreateItemView(ViewGroup parent, int viewType) {
        return AvailableStepItemView_.build(context);
    }
}
