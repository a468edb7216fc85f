/*
 * RecyclerView decoration that adds verticalSpaceHeight pixels below items, with Mode choosing
 * which items get it. Only the bottom offset is ever set.
 */
package com.valmevia.nextapp2.view.control;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * Decorate Recycler Item with vertical space
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;
    private final Mode mode;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight, Mode mode) {

        Log.d("SpaceDecoration", "Hora: " + System.currentTimeMillis());

        this.verticalSpaceHeight = verticalSpaceHeight;
        this.mode = mode;
    }

    /**
     * ALL spaces every item, ALL_BUT_LAST every item except the final one, ONLY_LAST just the
     * final one.
     */
    public enum Mode {
        ALL, ALL_BUT_LAST, ONLY_LAST
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (this.mode) {
            case ALL:
                outRect.bottom = verticalSpaceHeight;
                break;
            case ALL_BUT_LAST:
                // The adapter position is compared with the last index. With 5 items, positions 0
                // to 3 get the space and position 4 does not.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = verticalSpaceHeight;
                }
                break;
            case ONLY_LAST:
                // The mirror of ALL_BUT_LAST: with 5 items, only position 4 gets the bottom space.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = verticalSpaceHeight;
                }
                break;
            default:
                break;
        }
    }
}
