/*
 * Asset image list that starts empty through the public constructor and is filled by addData. Each
 * tap sends the item's path rather than its position. AdapterBgImg still does the layout and
 * decoding; its own listener stays null because onItemTap is overridden.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;
import android.view.View;

import com.example.hairstylewoman.hairstyle.interfc.OnClickData;

import java.util.ArrayList;

/**
 * Shows asset images like AdapterBgImg, but reports the tapped item's asset path.
 */
public class StickerAdapter extends AdapterBgImg {
    private final OnClickData onClickData;

    public StickerAdapter(Context context, OnClickData onClickData) {
        this(context, new String[0], onClickData);
    }

    protected StickerAdapter(Context context, String[] paths, OnClickData onClickData) {
        super(context, paths, null);
        this.onClickData = onClickData;
    }

    /**
     * Replaces the items with a copy of the list, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void addData(ArrayList<String> list) {
        // An empty list clears the strip, and a null list throws.
        paths = list.toArray(new String[0]);
        notifyDataSetChanged();
    }

    @Override
    protected void onItemTap(View itemView, int position) {
        onClickData.onItemClick(paths[position]);
    }
}
