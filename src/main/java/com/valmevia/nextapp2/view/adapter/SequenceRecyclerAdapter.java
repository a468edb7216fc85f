/*
 * Recycler adapter for Sequence items shown as SequenceItemView rows. The base adapter holds and
 * binds the items; each new row is built from the injected root context, and viewType is ignored.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.view.adapter.item.SequenceItemView;
import com.valmevia.nextapp2.view.adapter.item.SequenceItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SequenceRecyclerAdapter extends RecyclerViewBaseAdapter<Sequence, SequenceItemView> {

    @RootContext
    Context context;

    @Override
    protected SequenceItemView onCreateItemView(ViewGroup parent, int viewType) {
        return SequenceItemView_.build(context);
    }
}
