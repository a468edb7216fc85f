/*
 * Serves one ImageView per tutorial page to a ViewPager. The view is created and added to the
 * container in instantiateItem, and removed from it in destroyItem.
 */
package com.valmevia.nextapp2.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valmevia.nextapp2.view.adapter.page.TutorialPage;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Tutorial pages; each one shows its image.
 */
@EBean
public class TutorialPagerAdapter extends PagerAdapter {

    @RootContext
    Context context;

    /**
     * Keyed by page index, so adding a page again at the same index replaces it.
     */
    private final SparseArray<TutorialPage> pages = new SparseArray<>();

    public void addPage(int index, TutorialPage page) {
        pages.put(index, page);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Page indices must run from 0 with no gaps, because the count is the number of stored
        // pages: pages added at 0 and 2 give a count of 2, and position 1 then finds no page.
        imageView.setImageResource(pages.get(position).getImageRes());

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is itself the page's key object, so a view matches
        // only the object it was returned as.
        return view == object;
    }
}
