/*
 * Gives each grid cell left, right and top offsets so that every gap between columns and rows is
 * space pixels wide and the grid's outer edges get none. RecyclerView calls getItemOffsets for
 * every child during layout. The column is the adapter position modulo the span count, so each
 * item is counted as one column wide.
 */
package com.Image.ImageData.ImageList.CropData.CustomData.Other_Click;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space pixels between the cells of a grid, across and down, and none at its outer edges.
 * The column count comes from the GridLayoutManager (1 for any other layout manager).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap width in pixels, used for both the column gaps and the row gaps.
     */
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not yet bound has no adapter position, so it gets no
        // offsets from this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // Each cell gives up the same total width, so all columns stay equally wide. With 3
        // columns and 3 px: left/right are 0/2, 1/1 and 2/0.
        outRect.left = column * space / spanCount;
        // Right is whatever is left of space after the share up to and including this column. The
        // left of column c+1 and the right of column c therefore always add up to space.
        outRect.right = space - (column + 1) * space / spanCount;
        // Every row after the first starts space below the one above it.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
