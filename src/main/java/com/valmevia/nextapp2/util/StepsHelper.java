/*
 * Supplies the blocks a level offers and the icon, color and label used to draw each block. The
 * list methods build a fresh list of Step values on each call, keyed on a level constant; a level
 * other than Keys.Levels.one or two yields an empty list. The three lookup methods each take a
 * step type and value and do not depend on one another. In those lookups Integer.MIN_VALUE marks a
 * value that is not set. The class has no fields, so its shared instance carries no state between
 * calls.
 */
package com.valmevia.nextapp2.util;

import android.content.Context;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.vo.Step;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope gives every injection point the same instance, which works here because the
 * class has no fields.
 */
@EBean(scope = EBean.Scope.Singleton)
public class StepsHelper {

    /**
     * Level one offers four movement blocks, each with value 1. Level two builds its rotations
     * with the one-argument constructor, so they carry no explicit value.
     */
    public ArrayList<Step> getMovements(int level) {
        ArrayList<Step> movements = new ArrayList<>();

        if (level == Keys.Levels.one) {
            movements.add(new Step(Step.StepType.FORWARD, 1));
            movements.add(new Step(Step.StepType.BACK, 1));
            movements.add(new Step(Step.StepType.ROTATE_RIGHT, 1));
            movements.add(new Step(Step.StepType.ROTATE_LEFT, 1));
        } else if (level == Keys.Levels.two) {
            movements.add(new Step(Step.StepType.FORWARD, 1));
            movements.add(new Step(Step.StepType.BACK, 1));
            movements.add(new Step(Step.StepType.ROTATE_RIGHT));
            movements.add(new Step(Step.StepType.ROTATE_LEFT));
        }

        return movements;
    }

    /**
     * Six sound blocks whose values 1 to 6 pick both the drawable in getResId and the entry of
     * R.array.sounds in getText.
     */
    public ArrayList<Step> getSounds() {
        ArrayList<Step> sounds = new ArrayList<>();

        sounds.add(new Step(Step.StepType.SOUND, 1));
        sounds.add(new Step(Step.StepType.SOUND, 2));
        sounds.add(new Step(Step.StepType.SOUND, 3));
        sounds.add(new Step(Step.StepType.SOUND, 4));
        sounds.add(new Step(Step.StepType.SOUND, 5));
        sounds.add(new Step(Step.StepType.SOUND, 6));

        return sounds;
    }

    /**
     * Level one stores six predefined colors as resolved color ints in the step value. getText
     * recognises them by comparing against the same getResources().getColor results. Level two
     * offers one color block with no color given.
     */
    public ArrayList<Step> getColors(Context context, int level) {
        ArrayList<Step> colors = new ArrayList<>();

        if (level == Keys.Levels.one) {
            colors.add(new Step(Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_one)));
            colors.add(new Step(Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_two)));
            colors.add(new Step(Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_three)));
            colors.add(new Step(Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_four)));
            colors.add(new Step(Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_five)));
            colors.add(new Step(Step.StepType.COLOR, context.getResources().getColor(R.color.predefined_color_six)));
        } else if (level == Keys.Levels.two) {
            colors.add(new Step(Step.StepType.COLOR));
        }

        return colors;
    }

    /**
     * Level one offers pauses of 1, 5 and 10; level two offers a single pause with no preset
     * value.
     */
    public ArrayList<Step> getPauses(int level) {
        ArrayList<Step> pauses = new ArrayList<>();

        if (level == Keys.Levels.one) {
            pauses.add(new Step(Step.StepType.PAUSE, 1));
            pauses.add(new Step(Step.StepType.PAUSE, 5));
            pauses.add(new Step(Step.StepType.PAUSE, 10));
        } else if (level == Keys.Levels.two) {
            pauses.add(new Step(Step.StepType.PAUSE));
        }

        return pauses;
    }

    /**
     * A loop start with no count and a loop end with value 1; unlike the other lists this one does
     * not depend on level.
     */
    public ArrayList<Step> getLoops() {
        ArrayList<Step> loops = new ArrayList<>();

        loops.add(new Step(Step.StepType.LOOP));
        loops.add(new Step(Step.StepType.LOOP_END, 1));

        return loops;
    }

    /**
     * Maps a step to its block drawable. Only SOUND reads stepValue, where values 1 to 6 select
     * the numbered sound icons. A type with no case returns null, which is why the return type is
     * the boxed Integer.
     */
    public Integer getResId(Step.StepType stepType, int stepValue) {
        switch (stepType) {
            case FORWARD:
                return R.drawable.ic_block_forward;

            case BACK:
                return R.drawable.ic_block_back;

            case ROTATE_LEFT:
                return R.drawable.ic_block_rotate_left;

            case ROTATE_RIGHT:
                return R.drawable.ic_block_rotate_right;

            case PAUSE:
                return R.drawable.ic_block_pause;

            case SOUND:
                switch (stepValue) {
                    case 1:
                        return R.drawable.ic_block_sound_1;

                    case 2:
                        return R.drawable.ic_block_sound_2;

                    case 3:
                        return R.drawable.ic_block_sound_3;

                    case 4:
                        return R.drawable.ic_block_sound_4;

                    case 5:
                        return R.drawable.ic_block_sound_5;

                    case 6:
                        return R.drawable.ic_block_sound_6;

                    default:
                        return R.drawable.ic_block_color;
                }

            case COLOR:
                return R.drawable.ic_block_color;

            case LOOP:
                return R.drawable.ic_block_loop;

            case LOOP_END:
                return R.drawable.ic_block_loop_end;

            default:
                return null;
        }
    }

    /**
     * Returns the block background as a color int. Movements and the default branch share the
     * movement color, and both loop kinds share the loop color.
     */
    public int getForegroundColor(Context context, Step.StepType stepType, int stepValue) {
        switch (stepType) {
            case FORWARD:
                return Utils.getColor(context, R.color.movement_background);

            case BACK:
                return Utils.getColor(context, R.color.movement_background);

            case ROTATE_LEFT:
                return Utils.getColor(context, R.color.movement_background);

            case ROTATE_RIGHT:
                return Utils.getColor(context, R.color.movement_background);

            case PAUSE:
                return Utils.getColor(context, R.color.pause_background);

            case SOUND:
                return Utils.getColor(context, R.color.sound_background);

            case COLOR:
                // For COLOR the step value itself is the color, so a block holding
                // predefined_color_two is drawn in that color. Integer.MIN_VALUE means no color
                // was chosen and falls back to color_background.
                if (stepValue != Integer.MIN_VALUE)
                    return stepValue;
                else
                    return Utils.getColor(context, R.color.color_background);

            case LOOP:
                return Utils.getColor(context, R.color.loop_background);

            case LOOP_END:
                return Utils.getColor(context, R.color.loop_background);

            default:
                return Utils.getColor(context, R.color.movement_background);
        }
    }

    /**
     * Builds the block label from localized resources. For movements the value is a format
     * argument. For pause and loop a set value is appended on a new line, so a pause of 5 becomes
     * the pause string, a line break, then 5.
     */
    public String getText(Context context, Step.StepType stepType, int stepValue) {
        String tag;

        switch (stepType) {
            case FORWARD:
                tag = context.getString(R.string.block_forward, stepValue);
                break;

            case BACK:
                tag = context.getString(R.string.block_back, stepValue);
                break;

            case ROTATE_LEFT:
                // An unset rotation value formats as an empty string, so the label shows no
                // number.
                tag = context.getString(R.string.block_rotate_left, stepValue != Integer.MIN_VALUE ? stepValue : "");
                break;

            case ROTATE_RIGHT:
                tag = context.getString(R.string.block_rotate_right, stepValue != Integer.MIN_VALUE ? stepValue : "");
                break;

            case PAUSE:
                tag = context.getString(R.string.block_pause) + (stepValue != Integer.MIN_VALUE ? "\n" + stepValue : "");
                break;

            case SOUND:
                // stepValue is used directly as the array index, so sound 3 reads sounds[3]. The
                // array must have more entries than the largest sound value, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                tag = context.getResources().getStringArray(R.array.sounds)[stepValue];
                break;

            case COLOR:
                // Matching predefined color n yields entry n of R.array.colors, so
                // predefined_color_four gives colors[4]. Any other value, including an unset one,
                // gives colors[0]. The checks run in order, so if two predefined colors resolved
                // to the same int, the first would win.
                if (stepValue == context.getResources().getColor(R.color.predefined_color_one))
                    tag = context.getResources().getStringArray(R.array.colors)[1];
                else if (stepValue == context.getResources().getColor(R.color.predefined_color_two))
                    tag = context.getResources().getStringArray(R.array.colors)[2];
                else if (stepValue == context.getResources().getColor(R.color.predefined_color_three))
                    tag = context.getResources().getStringArray(R.array.colors)[3];
                else if (stepValue == context.getResources().getColor(R.color.predefined_color_four))
                    tag = context.getResources().getStringArray(R.array.colors)[4];
                else if (stepValue == context.getResources().getColor(R.color.predefined_color_five))
                    tag = context.getResources().getStringArray(R.array.colors)[5];
                else if (stepValue == context.getResources().getColor(R.color.predefined_color_six))
                    tag = context.getResources().getStringArray(R.array.colors)[6];
                else
                    tag = context.getResources().getStringArray(R.array.colors)[0];
                break;

            case LOOP:
                tag = context.getString(R.string.block_loop) + (stepValue != Integer.MIN_VALUE ? "\n" + stepValue : "");
                break;

            case LOOP_END:
                tag = context.getString(R.string.block_loop_end);
                break;

            default:
                tag = "";
                break;
        }

        return tag;
    }

}
