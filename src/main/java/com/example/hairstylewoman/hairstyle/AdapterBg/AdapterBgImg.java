/*
 * Base adapter for lists of asset images. Each cell is the item_image view, filled on bind by
 * EditActivity.loadFromAsset at the cell's layout width, and a tap sends the bound position to
 * onItemTap. The default onItemTap passes the position to the listener. StickerAdapter and
 * EffectAdapter override it to report a path instead, and pass a null listener. paths is protected
 * and not final so StickerAdapter can replace the data.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hairstylewoman.R;
import com.example.hairstylewoman.hairstyle.Edit.EditActivity;
import com.example.hairstylewoman.hairstyle.interfc.OnItemClickListener;

/**
 * Shows one asset image per cell, decoded at about the cell size, and reports the tapped
 * position. Subclasses change what a tap reports through onItemTap.
 */
public class AdapterBgImg extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected String[] paths;
    private final OnItemClickListener listener;

    public AdapterBgImg(Context context, String[] paths, OnItemClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and nothing
        // beyond itemView needs to be stored.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cell's width in pixels is the thumbnail size asked of the decoder.
        int size = holder.itemView.getLayoutParams().width;
        ((ImageView) holder.itemView).setImageBitmap(EditActivity.loadFromAsset(context, new int[]{size, size}, paths[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemTap(v, position);
            }
        });
    }

    /**
     * A missing asset folder leaves paths null, which shows an empty list.
     */
    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.length;
    }

    protected void onItemTap(View itemView, int position) {
        // Calls the listener passed to the constructor with no null check, so a subclass that
        // passes null must override this method.
        listener.onItemClick(position);
    }
}
