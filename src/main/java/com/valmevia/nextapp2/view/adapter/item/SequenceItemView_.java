/*
 * Builds SequenceItemView rows in code. The constructor registers the view as a listener on its
 * own notifier. onFinishInflate then inflates item_sequence into the view once and has that
 * notifier call onViewChanged, which assigns the name, the level, and the two level-background
 * views.
 */
package com.valmevia.nextapp2.view.adapter.item;

import android.content.Context;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the layout and looks up the views for SequenceItemView. Use build() so the views exist
 * before bind.
 */
public final class SequenceItemView_
    extends SequenceItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call, so the layout's children are never added a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SequenceItemView_(Context context) {
        super(context);
        init_();
    }

    public static SequenceItemView build(Context context) {
        SequenceItemView_ instance = new SequenceItemView_(context);
        // Called directly because a view created in code is not inflated from XML, so the
        // framework does not call onFinishInflate for it.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_sequence, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's notifier is swapped
        // in only for this call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if item_sequence lacks that id; these fields are only valid after
        // inflation has run.
        customTextViewName = ((CustomTextView) hasViews.findViewById(R.id.item_sequence_customTextView_name));
        customImageViewLevelBackground = ((CustomImageView) hasViews.findViewById(R.id.item_sequence_customImageView_levelBackground));
        customImageViewLevelBackgroundTranslucent = ((CustomImageView) hasViews.findViewById(R.id.item_sequence_customImageView_levelBackgroundTranslucent));
        customTextViewLevel = ((CustomTextView) hasViews.findViewById(R.id.item_sequence_customTextView_level));
    }

}
