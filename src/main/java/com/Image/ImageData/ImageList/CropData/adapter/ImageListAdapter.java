/*
 * Shows the images of one folder as a grid of thumbnails and passes taps to a listener by adapter
 * position. Each bind decodes its thumbnail at once through ImgOtherData.checkIsImageValid. It
 * also asks SelectImageActivity.containsImage whether to show the tick, so a tick changes only
 * when its row is bound again. The Uri list is held by reference, so changes to it show only after
 * a notify call.
 */
package com.Image.ImageData.ImageList.CropData.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Image.ImageData.ImageList.CropData.Activity.SelectImageActivity;
import com.Image.ImageData.ImageList.CropData.OtherData.ImgOtherData;
import com.example.hairstylewoman.R;

import java.util.List;

/**
 * One folder's image grid. A cell whose image the activity holds as picked shows the tick
 * overlay (gallery_tick visible); any other cell hides it.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    /**
     * Requested thumbnail side in pixels. The decode keeps both sides at or above it when the
     * image is that large.
     */
    private static final int THUMB_SIZE = 200;

    private final Context context;
    private final SelectImageActivity activity;
    private final List<Uri> images;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onImageClick(int position);
    }

    public ImageListAdapter(Context context, SelectImageActivity activity, List<Uri> images) {
        this.context = context;
        this.activity = activity;
        this.images = images;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Uri uri = images.get(position);
        // A null from an unreadable image clears the recycled view, so no thumbnail from an
        // earlier row stays on screen.
        holder.galleryThumb.setImageBitmap(ImgOtherData.checkIsImageValid(context, uri, THUMB_SIZE, THUMB_SIZE));
        holder.galleryTick.setVisibility(activity.containsImage(uri) ? View.VISIBLE : View.GONE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView galleryThumb;
        public View galleryTick;

        public ViewHolder(View itemView) {
            super(itemView);
            galleryThumb = itemView.findViewById(R.id.gallery_thumb);
            galleryTick = itemView.findViewById(R.id.gallery_tick);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, not when bound, so it stays right after
                    // inserts or moves. NO_POSITION during a pending update drops the tap.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onImageClick(position);
                    }
                }
            });
        }
    }
}
