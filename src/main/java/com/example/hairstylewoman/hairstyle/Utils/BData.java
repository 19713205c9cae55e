/*
 * Static fields, so a bitmap set by one screen stays reachable from the other until it is
 * overwritten.
 */
package com.example.hairstylewoman.hairstyle.Utils;

import android.graphics.Bitmap;

/**
 * Hands bitmaps between EditActivity and CropActivity: bipCropData is the picture to crop,
 * bipCropDone the cropped result.
 */
public class BData {

    public static Bitmap bipCropData, bipCropDone;
}
