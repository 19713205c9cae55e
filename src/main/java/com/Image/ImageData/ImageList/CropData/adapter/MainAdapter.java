/*
 * Lists picture folders, one row per map entry. The key becomes the name, and the value list gives
 * the count and, from its first Uri, a thumbnail decoded on bind. Taps go to the listener by row,
 * and getItem turns that row back into the folder's Uri list. The constructor copies keys and
 * values into two parallel lists, so entries added to the map later don't show; the inner Uri
 * lists are the same objects, not copies.
 */
package com.Image.ImageData.ImageList.CropData.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Image.ImageData.ImageList.CropData.Activity.SelectImageActivity;
import com.Image.ImageData.ImageList.CropData.OtherData.ImgOtherData;
import com.example.hairstylewoman.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The folder list: one row per folder with its first image, its name and its image count. The
 * constructor only copies the map, so it may run off the main thread.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    /**
     * Thumbnail side in pixels passed to the decoder for each folder's first image.
     */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    /**
     * Parallel to folderImages: index i in both lists describes the same folder.
     */
    private final ArrayList<String> folderNames;
    private final ArrayList<List<Uri>> folderImages;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onImageClick(int position);
    }

    public MainAdapter(Context context, LinkedHashMap<String, List<Uri>> folders, SelectImageActivity activity) {
        this.context = context;
        // Rows follow the map's order.
        folderNames = new ArrayList<>(folders.keySet());
        // Copied from the same map right after the keys, so the values line up with the names
        // index for index; a LinkedHashMap gives both views in the same order.
        folderImages = new ArrayList<>(folders.values());
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The Uri list of the folder in that row.
     */
    public List<Uri> getItem(int position) {
        // Returns the shared list itself, so changes made through it also change this row's count
        // on its next bind.
        return folderImages.get(position);
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = folderNames.get(position);
        List<Uri> images = folderImages.get(position);
        // A null key, which LinkedHashMap allows, shows as an empty name.
        holder.folderName.setText(name != null ? name : "");
        // The count is the size of the folder's list at bind time.
        holder.folderCount.setText(String.valueOf(images.size()));
        // An empty folder or an unreadable first image leaves the thumbnail blank.
        holder.folderThumb.setImageBitmap(images.isEmpty() ? null
                : ImgOtherData.checkIsImageValid(context, images.get(0), THUMB_SIZE, THUMB_SIZE));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView folderThumb;
        public TextView folderName, folderCount;

        public ViewHolder(View itemView) {
            super(itemView);
            folderThumb = itemView.findViewById(R.id.folder_thumb);
            folderName = itemView.findViewById(R.id.folder_name);
            folderCount = itemView.findViewById(R.id.folder_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped. A row that is being removed reports
                    // NO_POSITION, and the tap is ignored.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onImageClick(position);
                    }
                }
            });
        }
    }
}
