/*
 * A row for one Sequence showing its name and a one-letter level badge. Level one is drawn in
 * green and every other level in blue.
 */
package com.valmevia.nextapp2.view.adapter.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.util.Utils;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_sequence)
public class SequenceItemView extends LinearLayout implements ItemView<Sequence> {

    Context context;

    @ViewById(R.id.item_sequence_customTextView_name)
    CustomTextView customTextViewName;

    @ViewById(R.id.item_sequence_customImageView_levelBackground)
    CustomImageView customImageViewLevelBackground;

    @ViewById(R.id.item_sequence_customImageView_levelBackgroundTranslucent)
    CustomImageView customImageViewLevelBackgroundTranslucent;

    @ViewById(R.id.item_sequence_customTextView_level)
    CustomTextView customTextViewLevel;

    public SequenceItemView(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public void bind(Sequence sequence) {

        customTextViewName.setText(sequence.getName());

        // Both images get the same colour: level one gives green and green, any other level gives
        // blue and blue, even though the second expression is written with != and its branches
        // swapped.
        customImageViewLevelBackground.setForegroundColor(Utils.getColor(context, sequence.getLevel() == Keys.Levels.one ? R.color.label_green : R.color.label_blue));
        customImageViewLevelBackgroundTranslucent.setForegroundColor(Utils.getColor(context, sequence.getLevel() != Keys.Levels.one ? R.color.label_blue : R.color.label_green));

        // Any level other than one shows the level-two initial.
        customTextViewLevel.setText(context.getString(sequence.getLevel() == Keys.Levels.one ? R.string.level_one_initial : R.string.level_two_initial));
    }
}
