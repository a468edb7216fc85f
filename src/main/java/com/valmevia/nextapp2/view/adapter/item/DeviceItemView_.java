/*
 * Subclass that makes DeviceItemView usable when created in code. The constructor registers the
 * view as a listener; build inflates item_device, finds the name and the three buttons by id, and
 * routes each button's click to the matching handler. bind can only run after build, because the
 * views are null until then.
 */
package com.valmevia.nextapp2.view.adapter.item;

import android.content.Context;
import android.view.View;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.view.control.CustomImageButton;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceItemView_
    extends DeviceItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DeviceItemView_(Context context) {
        super(context);
        init_();
    }

    public static DeviceItemView build(Context context) {
        // onFinishInflate is called explicitly because the view is made in code, not inflated from
        // XML.
        DeviceItemView_ instance = new DeviceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once, even if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_device, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this view's own notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        customTextViewName = ((CustomTextView) hasViews.findViewById(R.id.item_device_customTextView_name));
        customImageButtonUpdate = ((CustomImageButton) hasViews.findViewById(R.id.item_device_customImageButton_update));
        customImageButtonEdit = ((CustomImageButton) hasViews.findViewById(R.id.item_device_customImageButton_edit));
        customImageButtonDelete = ((CustomImageButton) hasViews.findViewById(R.id.item_device_customImageButton_delete));
        // Each listener is attached only when its button exists in the layout.
        if (customImageButtonUpdate != null) {
            customImageButtonUpdate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeviceItemView_.this.onUpdateClick();
                }

            });
        }
        if (customImageButtonEdit != null) {
            customImageButtonEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeviceItemView_.this.onEditClick();
                }

            });
        }
        if (customImageButtonDelete != null) {
            customImageButtonDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeviceItemView_.this.onDeleteClick();
                }

            });
        }
    }

}
