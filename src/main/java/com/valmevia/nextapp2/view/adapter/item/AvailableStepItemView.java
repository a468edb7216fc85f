/*
 * A row for one available Step that the user can long-press to start a drag. bind looks up the
 * step's icon, colour and label through StepsHelper, tints the row backgrounds, and tags the main
 * layout with the Step. A long press then drags that layout view as the drag's local state.
 */
package com.valmevia.nextapp2.view.adapter.item;

import android.content.ClipData;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.util.StepsHelper;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.item_available_step)
public class AvailableStepItemView extends LinearLayout implements ItemView<Step> {

    /**
     * Kept from the constructor for the colour and text lookups in bind.
     */
    Context context;

    Step item;
    @ViewById(R.id.item_availableStep_linearLayout_main)
    LinearLayout linearLayoutMain;
    @ViewById(R.id.item_availableStep_frameLayout_imageBackground)
    FrameLayout frameLayoutImageBackground;
    @ViewById(R.id.item_availableStep_customImageView_image)
    CustomImageView customImageViewImage;
    @ViewById(R.id.item_availableStep_customTextView_text)
    CustomTextView customTextViewText;

    @Bean
    StepsHelper stepsHelper;

    @Pref
    Preferences_ preferences;

    public AvailableStepItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bind(Step item) {

        this.item = item;

        // When StepsHelper returns no resource id, the icon is set to GONE so it takes no space in
        // the row.
        Integer resId = stepsHelper.getResId(item.getType(), item.getCustomValue());
        if (resId != null) {
            customImageViewImage.setVisibility(View.VISIBLE);
            customImageViewImage.setImageResource(resId);
        } else {
            customImageViewImage.setVisibility(View.GONE);
        }

        int foregroundColor = stepsHelper.getForegroundColor(context, item.getType(), item.getCustomValue());
        // SRC_ATOP keeps each background drawable's shape but paints it in the step's colour; both
        // layers get the same colour.
        frameLayoutImageBackground.getBackground().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
        linearLayoutMain.getBackground().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);

        customTextViewText.setText(stepsHelper.getText(context, item.getType(), item.getCustomValue()));

        // The drag's local state is this layout view, so a drop receiver can recover the Step from
        // its tag.
        linearLayoutMain.setTag(item);
    }

    @LongClick(R.id.item_availableStep_linearLayout_main)
    void onLongClick(View view) {

        // The clip data is empty; the payload travels as the local state view, not as clip
        // content.
        ClipData data = ClipData.newPlainText("", "");
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

        // startDragAndDrop is used from API 24 (N) on and startDrag before it; both get the same
        // arguments and flags 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(data, shadowBuilder, view, 0);
        } else {
            view.startDrag(data, shadowBuilder, view, 0);
        }
    }
}
