/*
 * Subclass that makes AvailableStepItemView usable when created in code. The constructor registers
 * the view as a listener and creates its preferences and StepsHelper. build then inflates
 * item_available_step into the view, finds the child views by id and attaches the long-press
 * handler. The views exist only after that step, so bind must come after build.
 */
package com.valmevia.nextapp2.view.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.util.StepsHelper_;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AvailableStepItemView_
    extends AvailableStepItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AvailableStepItemView_(Context context) {
        super(context);
        init_();
    }

    public static AvailableStepItemView build(Context context) {
        AvailableStepItemView_ instance = new AvailableStepItemView_(context);
        // The view is created in code rather than from XML, so onFinishInflate is called here to
        // inflate it and wire the fields before build returns.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_available_step, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes onto this view's own notifier; the previous notifier is put back
        // afterwards, so registrations elsewhere are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new Preferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        stepsHelper = StepsHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, which the null check below
        // relies on.
        linearLayoutMain = ((LinearLayout) hasViews.findViewById(R.id.item_availableStep_linearLayout_main));
        frameLayoutImageBackground = ((FrameLayout) hasViews.findViewById(R.id.item_availableStep_frameLayout_imageBackground));
        customImageViewImage = ((CustomImageView) hasViews.findViewById(R.id.item_availableStep_customImageView_image));
        customTextViewText = ((CustomTextView) hasViews.findViewById(R.id.item_availableStep_customTextView_text));
        if (linearLayoutMain!= null) {
            linearLayoutMain.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    AvailableStepItemView_.this.onLongClick(view);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

}
