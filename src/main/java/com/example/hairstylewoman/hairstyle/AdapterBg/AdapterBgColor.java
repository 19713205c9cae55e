/*
 * Background colour list that adds nothing to HairColorAdapter except a constructor that takes the
 * resource ids before the listener.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;

import com.example.hairstylewoman.hairstyle.interfc.OnItemClickListener;

/**
 * The background colours, shown and reported like HairColorAdapter.
 */
public class AdapterBgColor extends HairColorAdapter {

    public AdapterBgColor(Context context, int[] resIds, OnItemClickListener listener) {
        super(context, listener, resIds);
    }
}
