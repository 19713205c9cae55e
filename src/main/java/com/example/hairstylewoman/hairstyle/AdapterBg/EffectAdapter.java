/*
 * Effect thumbnail strip. It reuses AdapterBgImg's inflating and asset decoding and makes each new
 * cell a square as tall as the given height. It overrides onItemTap to pass the tapped view and
 * its path to a listener set after construction. Because AdapterBgImg decodes at the cell's layout
 * width, the square set here also decides the thumbnail size.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the effect thumbnails in square cells as tall as the list, and reports the tapped cell
 * with its asset path, for example "effects/thumb_effect_00002.png".
 */
public class EffectAdapter extends AdapterBgImg {
    /**
     * Strip height in pixels, fixed at construction.
     */
    private final int height;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View itemView, String effectName);
    }

    public EffectAdapter(String[] paths, Context context, int height) {
        super(context, paths, null);
        this.height = height;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A height of 0, from a list that was not laid out yet, keeps the item layout's own size.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (height > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The margins are taken off so the cell and its margins fit the list's height.
            params.height = height - params.topMargin - params.bottomMargin;
            // The width copies the height so cells are square. With height 300 and margins of 10
            // and 10, a cell is 280x280.
            params.width = params.height;
        }
        return holder;
    }

    @Override
    protected void onItemTap(View itemView, int position) {
        // Taps made before setOnItemClickListener is called are ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(itemView, paths[position]);
        }
    }
}
