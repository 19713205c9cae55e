/*
 * Shows thumbnails of the picked images in a strip, in the order of the list last given to
 * updateItems. After that call it never reads the caller's list again, so its owner must call
 * updateItems after every pick or removal. Each call redraws every row.
 */
package com.Image.ImageData.ImageList.CropData.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Image.ImageData.ImageList.CropData.OtherData.ImgOtherData;
import com.example.hairstylewoman.R;

import java.util.ArrayList;

/**
 * The strip of picked images, in pick order.
 */
public class SelectDataAdapter extends RecyclerView.Adapter<SelectDataAdapter.ViewHolder> {

    private static final int THUMB_SIZE = 150;

    private final Context context;
    /**
     * Replaced, never changed in place, by updateItems. It starts empty, so getItemCount is 0
     * before the first update.
     */
    private ArrayList<Uri> items = new ArrayList<>();

    public SelectDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list appear only on the next
     * call.
     */
    public void updateItems(ArrayList<Uri> list) {
        // A null list empties the strip instead of throwing.
        items = list != null ? new ArrayList<>(list) : new ArrayList<Uri>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Decoded again on every bind. An unreadable image leaves the cell blank.
        holder.selectedThumb.setImageBitmap(ImgOtherData.checkIsImageValid(context, items.get(position), THUMB_SIZE, THUMB_SIZE));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            selectedThumb = itemView.findViewById(R.id.selected_thumb);
        }
    }
}

