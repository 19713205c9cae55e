/*
 * Frame shape list: HairColorAdapter with the same constructor order, and each tap reports its
 * position to the listener.
 */
package com.example.hairstylewoman.hairstyle.AdapterBg;

import android.content.Context;

import com.example.hairstylewoman.hairstyle.interfc.OnItemClickListener;

/**
 * The frame shapes, shown and reported like HairColorAdapter.
 */
public class ShapeAdapter extends HairColorAdapter {

    public ShapeAdapter(Context context, OnItemClickListener listener, int[] resIds) {
        super(context, listener, resIds);
    }
}
