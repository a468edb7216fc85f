package com.valmevia.nextapp2.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.valmevia.nextapp2.view.adapter.page.StepsPage;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Pages of available steps. Each page lists its steps as AvailableStepItemView rows, which start
 * the drag onto the sequence themselves.
 */
@EBean
public class AvailableStepsPagerAdapter extends PagerAdapter {

    @RootContext
    Context context;

    /**
     * Keyed by page index, so adding a page again at the same index replaces it.
     */
    private final SparseArray<StepsPage> pages = new SparseArray<>();

    public void addPage(int index, StepsPage page) {
        pages.put(index, page);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AvailableStepsRecyclerAdapter adapter = AvailableStepsRecyclerAdapter_.getInstance_(context);
        adapter.addItems(pages.get(position).getSteps());

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
