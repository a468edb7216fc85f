/*
 * Concrete StepItemView that builds its step cell from code. The constructor resolves the columns
 * integer and the StepsHelper instance, build then inflates item_step into this FrameLayout, and
 * onViewChanged fills each view field by id. An instance made with the bare constructor has null
 * view fields until onFinishInflate has run, and bind reads those fields.
 */
package com.valmevia.nextapp2.view.adapter.item;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.StepsHelper_;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StepItemView_ extends StepItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps item_step from being inflated twice when onFinishInflate is called by build and then
     * again by the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: init_ registers this view on it, and onFinishInflate fires it once
     * the children exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StepItemView_(Context context) {
        super(context);
        init_();
    }

    public static StepItemView build(Context context) {
        StepItemView_ instance = new StepItemView_(context);
        // A view created in code gets no onFinishInflate call from the framework, so it is called
        // here to inflate the layout and fill the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are attached to this FrameLayout before the notifier runs, so
            // the lookups in onViewChanged can find them.
            inflate(getContext(), R.layout.item_step, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier installs this instance's notifier and returns the old one, so the static
        // register call targets this instance; restoring the old notifier afterwards leaves the
        // caller's notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        columns = getContext().getResources().getInteger(R.integer.columns);
        stepsHelper = StepsHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bind dereferences these fields, so calling bind before this runs fails on a null view.
        linearLayoutInLoop = (LinearLayout) hasViews.findViewById(R.id.item_step_linearLayout_inLoop);
        customImageViewLinkRight = (CustomImageView) hasViews.findViewById(R.id.item_step_customImageView_linkRight);
        customImageViewLinkLeft = (CustomImageView) hasViews.findViewById(R.id.item_step_customImageView_linkLeft);
        linearLayoutFrame = (LinearLayout) hasViews.findViewById(R.id.item_step_linearLayout_container);
        frameLayoutImageBackgound = (FrameLayout) hasViews.findViewById(R.id.item_step_frameLayout_imageBackground);
        customImageViewStep = (CustomImageView) hasViews.findViewById(R.id.item_step_customImageView_step);
        customTextViewText = (CustomTextView) hasViews.findViewById(R.id.item_step_customTextView_text);
        customImageViewLinkPreviousRowNoLoop = (CustomImageView) hasViews.findViewById(R.id.item_step_view_linkPreviousRowNoLoop);
        customImageViewLinkNextRowNoLoop = (CustomImageView) hasViews.findViewById(R.id.item_step_view_linkNextRowNoLoop);
        customImageViewLinkPreviousRowInLoop = (CustomImageView) hasViews.findViewById(R.id.item_step_view_linkPreviousRowInLoop);
        customImageViewLinkNextRowInLoop = (CustomImageView) hasViews.findViewById(R.id.item_step_view_linkNextRowInLoop);
        viewNextRowLeft = hasViews.findViewById(R.id.item_step_view_nextRowLeft);
        viewNextRowRight = hasViews.findViewById(R.id.item_step_view_nextRowRight);
    }
}
