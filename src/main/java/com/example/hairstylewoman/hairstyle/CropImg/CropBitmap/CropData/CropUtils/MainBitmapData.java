/*
 * Bitmap helpers for the crop flow. decodeFile reads a file's bounds, asks sampleSize for a
 * power-of-two subsample, then decodes again with it, the same two-pass scheme ImgOtherData uses
 * for Uris. rotateBitmap turns an EXIF orientation code into a Matrix and redraws the bitmap
 * through it. All methods are static and keep no state.
 */
package com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.CropData.CropUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

/**
 * Decoding and orientation helpers for the crop screen.
 */
public class MainBitmapData {

    /**
     * Decodes the file with the largest power-of-two inSampleSize that keeps both sides at least
     * reqWidth x reqHeight. For example, 4000x3000 asked for 900x900 decodes at size 2, as
     * 2000x1500. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeFile(File f, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight and allocates no pixels. For a file
        // that can't be read they stay at or below zero, so sampleSize returns 1 and the second
        // pass returns null.
        BitmapFactory.decodeFile(f.getPath(), options);

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeFile(f.getPath(), options);
    }

    /**
     * The largest power of two that keeps both decoded sides at least reqWidth x reqHeight, from
     * the bounds in options.
     */
    public static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // A request of zero or less skips the loop, so the image is decoded at full size.
        if (reqWidth > 0 && reqHeight > 0) {
            // The size doubles only if the next halving still leaves both sides at or above the
            // request. For 4000x3000 asked for 900x900, it tests 2000x1500 (yes) and then 1000x750
            // (no, 750 < 900), giving 2.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Turns or mirrors the bitmap as the ExifInterface orientation asks, into a new bitmap.
     * ORIENTATION_NORMAL, ORIENTATION_UNDEFINED (0) and any unknown value return the bitmap
     * itself.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Mirror across the top-left to bottom-right diagonal.
                matrix.setRotate(90);
                // postScale applies after the rotation, so the result is a 90-degree turn followed
                // by a horizontal mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // Mirror across the top-right to bottom-left diagonal.
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // For the 90 and 270 degree cases, createBitmap with this matrix also swaps width and
        // height. The filter flag smooths the transformed pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
