/*
 * Fills each item_image cell with a resource id from a fixed array and sends the bound position to
 * the listener when tapped. The array is held by reference and has no setter, so the caller sets
 * how long the list is. AdapterBgColor and ShapeAdapter reuse this class unchanged.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hairstylewoman.R;
import com.example.hairstylewoman.hairstyle.interfc.OnItemClickListener;

/**
 * Shows one resource per cell, a drawable or a colour, and reports the tapped position.
 */
public class HairColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    private final int[] resIds;

    public HairColorAdapter(Context context, OnItemClickListener listener, int[] resIds) {
        this.context = context;
        this.listener = listener;
        this.resIds = resIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        // An empty anonymous ViewHolder is enough, because the cell is the ImageView itself.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A colour id becomes a ColorDrawable, which fills the whole cell.
        ((ImageView) holder.itemView).setImageResource(resIds[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind. The listener is called with no null
                // check, so it must not be null.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }
}
