package com.valmevia.nextapp2.view.adapter.item;

import android.content.ClipData;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.util.StepsHelper;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;
import com.valmevia.nextapp2.vo.Loop;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.IntegerRes;

/**
 * One step tile in a grid of `columns` columns. Its links to neighbour tiles depend on its
 * position in the step's sequence and on whether it sits inside a loop.
 */
@EViewGroup(R.layout.item_step)
public class StepItemView extends FrameLayout implements ItemView<Step>, View.OnLongClickListener {

    @ViewById(R.id.item_step_linearLayout_container)
    LinearLayout linearLayoutFrame;

    @ViewById(R.id.item_step_linearLayout_inLoop)
    LinearLayout linearLayoutInLoop;

    @ViewById(R.id.item_step_frameLayout_imageBackground)
    FrameLayout frameLayoutImageBackgound;

    @ViewById(R.id.item_step_customImageView_step)
    CustomImageView customImageViewStep;

    @ViewById(R.id.item_step_customTextView_text)
    CustomTextView customTextViewText;

    @ViewById(R.id.item_step_view_linkPreviousRowNoLoop)
    CustomImageView customImageViewLinkPreviousRowNoLoop;

    @ViewById(R.id.item_step_view_linkNextRowNoLoop)
    CustomImageView customImageViewLinkNextRowNoLoop;

    @ViewById(R.id.item_step_view_linkPreviousRowInLoop)
    CustomImageView customImageViewLinkPreviousRowInLoop;

    @ViewById(R.id.item_step_view_linkNextRowInLoop)
    CustomImageView customImageViewLinkNextRowInLoop;

    @ViewById(R.id.item_step_customImageView_linkRight)
    CustomImageView customImageViewLinkRight;

    @ViewById(R.id.item_step_customImageView_linkLeft)
    CustomImageView customImageViewLinkLeft;

    @ViewById(R.id.item_step_view_nextRowLeft)
    View viewNextRowLeft;

    @ViewById(R.id.item_step_view_nextRowRight)
    View viewNextRowRight;

    @IntegerRes(R.integer.columns)
    Integer columns;

    @Bean
    StepsHelper stepsHelper;

    Context context;

    public StepItemView(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Initialize step view with an step view-model
     *
     * @param step Step view model
     */
    @Override
    public void bind(Step step) {

        List<Step> steps = step.getSequence();

        // The position comes from the step's own sequence. indexOf matches by equals, so the first
        // equal step in the list decides the column and row.
        int currentPosition = steps.indexOf(step);
        int currentColumn = currentPosition % columns;
        // After the adjustment below, rows holds the index of the last row, not the row count.
        // With 4 columns, 8 steps give 8 / 4 = 2, minus 1 = 1. With 9 steps they give 2, because
        // the last row is partial.
        int rows = steps.size() / columns;

        // Check if last range is complete
        if (steps.size() % columns == 0) {
            rows -= 1; // Reduce last index to calculate rows
        }

        int currentRow = currentPosition / columns;

        Integer resId = stepsHelper.getResId(step.getType(), step.getCustomValue());
        customImageViewStep.setImageResource(resId);

        // Only the last step can be long-pressed to start a drag. Tiles are recycled, so the
        // listener is cleared on every other bind.
        if (currentPosition == steps.size() - 1) {
            linearLayoutFrame.setOnLongClickListener(this);
        } else {
            linearLayoutFrame.setOnLongClickListener(null);
        }

        int foregroundColor = stepsHelper.getForegroundColor(context, step.getType(), step.getCustomValue());

        // Colorize view using resolved color
        frameLayoutImageBackgound.getBackground().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
        linearLayoutFrame.getBackground().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);

        // Stays false for LOOP and LOOP_END tiles themselves. The link checks below test those two
        // types separately.
        boolean inLoop = false;

        // Add background when step is placed inside a loop or place a loop background if it's a loop
        if (step.getType().equals(Step.StepType.LOOP)) {
            linearLayoutInLoop.setBackgroundResource(R.drawable.shape_step_start_loop);
        } else if (step.getType().equals(Step.StepType.LOOP_END)) {
            linearLayoutInLoop.setBackgroundResource(R.drawable.shape_step_end_loop);
        } else {
            inLoop = isInLoop(step);
            linearLayoutInLoop.setBackgroundResource(
                    inLoop ?
                            R.drawable.shape_step_in_loop :
                            R.drawable.shape_step_no_loop);
        }

        // Must run after the loop background is chosen, because the playing background replaces
        // it.
        if (step.isPlaying()) {
            linearLayoutInLoop.setBackgroundResource(R.drawable.shape_step_playing);
            YoYo.with(Techniques.Pulse)
                    .duration(500)
                    .repeat(0)
                    .playOn(this);
        }

        customTextViewText.setText(stepsHelper.getText(context, step.getType(), step.getCustomValue()));

        // Show custom link at right. Hide if: last step, last column or in loop
        customImageViewLinkRight.setVisibility(currentColumn < columns - 1 &&
                currentPosition < steps.size() - 1 &&
                !inLoop && !step.getType().equals(Step.StepType.LOOP) ?
                View.VISIBLE : View.INVISIBLE);

        // Show custom link at left. Hide if first column or in loop
        customImageViewLinkLeft.setVisibility(currentColumn > 0 &&
                !inLoop && !step.getType().equals(Step.StepType.LOOP_END) ?
                View.VISIBLE : View.INVISIBLE);

        // True for loop markers as well as for steps inside a loop. It picks between the in-loop
        // and no-loop versions of the row links.
        boolean showInLoop = inLoop || step.getType().equals(Step.StepType.LOOP) || step.getType().equals(Step.StepType.LOOP_END);

        // Show custom link at bottom when it's in loop
        customImageViewLinkNextRowInLoop.setVisibility(
                currentColumn == columns - 1 && currentRow < rows && showInLoop
                        ? View.VISIBLE : View.INVISIBLE);

        // Show custom link at bottom when it's NOT in loop
        customImageViewLinkNextRowNoLoop.setVisibility(
                currentColumn == columns - 1 && currentRow < rows && !showInLoop
                        ? View.VISIBLE : View.INVISIBLE);

        // Show next row link on right
        viewNextRowRight.setVisibility(currentColumn < columns - 1 && currentRow < rows
                ? View.VISIBLE : View.INVISIBLE);

        // Show next row link on left
        viewNextRowLeft.setVisibility(currentColumn > 0 && currentRow < rows
                ? View.VISIBLE : View.INVISIBLE);

        // Show previous row link on first column when it's in loop
        customImageViewLinkPreviousRowInLoop.setVisibility(currentColumn == 0 && currentRow > 0 && showInLoop
                ? View.VISIBLE : View.INVISIBLE);

        // Show previous row link on first column when it's NOT in loop
        customImageViewLinkPreviousRowNoLoop.setVisibility(currentColumn == 0 && currentRow > 0 && !showInLoop
                ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Starts a drag with empty clip data and passes the pressed view as local state, so a drop
     * target can tell which view was dragged. Returning true consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        // Drag and drop

        // Create a new ClipData.
        ClipData dragData = ClipData.newPlainText("", "");

        // Instantiates the drag shadow builder.
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

        // startDragAndDrop exists from API 24 (N). Older devices use startDrag with the same
        // arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Starts the drag
            v.startDragAndDrop(dragData,  // the data to be dragged
                    shadowBuilder,  // the drag shadow builder
                    v,      // local state: the dragged view
                    0          // flags (set to 0)
            );
        } else {
            // Starts the drag
            v.startDrag(dragData,  // the data to be dragged
                    shadowBuilder,  // the drag shadow builder
                    v,      // local state: the dragged view
                    0          // flags (set to 0)
            );
        }

        return true;
    }

    /**
     * A step is in a loop when it lies strictly after a LOOP and before the LOOP_END paired with
     * it. A LOOP with no later LOOP_END covers every step after it. The whole sequence is scanned
     * again on each call.
     */
    private boolean isInLoop(Step step) {

        List<Step> steps = step.getSequence();

        int currentPosition = steps.indexOf(step);

        List<Loop> loops = new ArrayList<>();

        for (int i = 0; i < steps.size(); i++) {

            // Step is a loop
            if (steps.get(i).getType().equals(Step.StepType.LOOP)) {
                Loop loop = new Loop();
                loop.setStart(i);

                // In next steps, looking for loop's end
                boolean loopEnd = false;
                // Pairs each LOOP with the first LOOP_END found after it. Scanning from i is
                // harmless because step i is a LOOP.
                for (int j = i; j < steps.size() && !loopEnd; j++) {

                    // Found loop's end
                    if (steps.get(j).getType().equals(Step.StepType.LOOP_END)) {
                        loop.setEnd(j);
                        loopEnd = true;
                    }
                }

                loops.add(loop);
            }
        }

        for (int i = 0; i < loops.size(); i++) {
            Loop l = loops.get(i);

            // If currentStep is inside range
            if (l.getStart() != Integer.MIN_VALUE && currentPosition > l.getStart() &&
                    (l.getEnd() == Integer.MIN_VALUE || l.getEnd() > currentPosition)) {
                return true;
            }
        }

        return false;
    }
}
