/*
 * Hair overlay list that passes its paths straight to StickerAdapter's protected constructor, so
 * it has items from the start instead of waiting for addData.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;

import com.example.hairstylewoman.hairstyle.interfc.OnClickData;

/**
 * The hair overlays, given up front and reported by asset path like StickerAdapter.
 */
public class HairAdapter extends StickerAdapter {

    public HairAdapter(Context context, String[] paths, OnClickData onClickData) {
        super(context, paths, onClickData);
    }
}
