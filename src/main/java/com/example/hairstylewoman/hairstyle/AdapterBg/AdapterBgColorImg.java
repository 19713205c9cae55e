/*
 * Backdrop image list that behaves exactly like AdapterBgImg: each tap reports its position to the
 * given listener.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;

import com.example.hairstylewoman.hairstyle.interfc.OnItemClickListener;

/**
 * The backdrop images, shown and reported like AdapterBgImg.
 */
public class AdapterBgColorImg extends AdapterBgImg {

    public AdapterBgColorImg(Context context, String[] paths, OnItemClickListener listener) {
        super(context, paths, listener);
    }
}
