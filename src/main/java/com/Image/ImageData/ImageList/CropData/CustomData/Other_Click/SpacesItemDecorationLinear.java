/*
 * Adds space pixels before each item of a RecyclerView strip, but skips the first spanCount
 * positions so nothing sits before the leading row. The side is chosen on every call from the
 * current layout manager: left for a horizontal LinearLayoutManager, including a horizontal grid,
 * since a grid is a LinearLayoutManager, and top for everything else.
 */
package com.Image.ImageData.ImageList.CropData.CustomData.Other_Click;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space pixels between the items of a strip: before every item except the first spanCount
 * ones (the first item alone when spanCount is 1). The gap is on the left in a horizontal
 * LinearLayoutManager and on top otherwise.
 */
public class SpacesItemDecorationLinear extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpacesItemDecorationLinear(int space, int spanCount) {
        this.space = space;
        // Kept at 1 or more, so a count of 0 or less still skips the first item.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Leading positions and views with no adapter position get no gap. With spanCount 3,
        // positions 0 to 2 get none and position 3 onward gets space.
        if (position == RecyclerView.NO_POSITION || position < spanCount) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
