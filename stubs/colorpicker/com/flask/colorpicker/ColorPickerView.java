/*
 * Small stand-in for the com.flask.colorpicker library, which no registry here serves. It holds only
 * the members the app calls, written from those calls: a ring of colour swatches to tap.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ring of round swatches, one per colour, evenly spaced round the hue circle at full saturation
 * and value. Tapping a swatch selects it (outlined) and tells the OnColorSelectedListener.
 */
public class ColorPickerView extends ViewGroup {

    /**
     * Only the circle is offered.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    /** Size asked for when the parent leaves it open, in dp. */
    private static final int DEFAULT_SIZE_DP = 240;

    /** Width of the selected swatch's outline, in dp; also the margin round the ring. */
    private static final int STROKE_DP = 3;

    private final int defaultSize;
    private final int strokeWidth;

    private Integer[] allColors = new Integer[0];
    private int selectedIndex;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        defaultSize = (int) (DEFAULT_SIZE_DP * density);
        strokeWidth = (int) (STROKE_DP * density);
    }

    /**
     * Builds one swatch per colour, the first one selected.
     *
     * @param density number of colours round the hue circle.
     */
    public void setDensity(int density) {
        removeAllViews();
        allColors = new Integer[density];
        for (int i = 0; i < density; i++) {
            allColors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            final int index = i;
            View swatch = new View(getContext());
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                    if (onColorSelectedListener != null)
                        onColorSelectedListener.onColorSelected(allColors[index]);
                }
            });
            addView(swatch);
        }
        select(0);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }

    public int getSelectedColor() {
        return allColors[selectedIndex];
    }

    public Integer[] getAllColors() {
        return allColors;
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(allColors[i]);
            if (i == index)
                circle.setStroke(strokeWidth, Color.DKGRAY);
            getChildAt(i).setBackground(circle);
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * Radius of the ring through the swatch centres, for a square of the given side.
     */
    private float ringRadius(int side) {
        return (side / 2f - strokeWidth) / (1 + swatchRatio());
    }

    /**
     * Swatch radius over ring radius: neighbours keep a gap of a fifth of their distance.
     */
    private float swatchRatio() {
        return 0.4f * 2 * (float) Math.sin(Math.PI / getChildCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(Math.min(width, defaultSize), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (getChildCount() > 0) {
            int diameter = (int) (2 * ringRadius(Math.min(width, height)) * swatchRatio());
            int spec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++)
                getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0)
            return;
        int width = right - left;
        int height = bottom - top;
        float ring = ringRadius(Math.min(width, height));
        // Swatches go clockwise from the top, in the order of allColors.
        for (int i = 0; i < count; i++) {
            View swatch = getChildAt(i);
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = (int) (width / 2f + ring * Math.cos(angle)) - swatch.getMeasuredWidth() / 2;
            int y = (int) (height / 2f + ring * Math.sin(angle)) - swatch.getMeasuredHeight() / 2;
            swatch.layout(x, y, x + swatch.getMeasuredWidth(), y + swatch.getMeasuredHeight());
        }
    }
}
