/*
 * Image helpers for the picker lists and the crop screen. checkIsImageValid reads an image's
 * bounds first, picks a subsample with MainBitmapData.sampleSize, then decodes from a second
 * stream, so thumbnails never hold full-size pixels. getRealPathFromURI maps a Uri to a file path.
 * The instance methods need a Context for display metrics and resources. getInstance returns a new
 * helper on every call, so callers share no state.
 */
package com.Image.ImageData.ImageList.CropData.OtherData;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.CropData.CropUtils.MainBitmapData;

import java.io.InputStream;

/**
 * Image helpers for the picker and the crop screen.
 */
public class ImgOtherData {

    /**
     * Used only by getScaledBitmap, for the display metrics.
     */
    private final Context context;

    private ImgOtherData(Context context) {
        this.context = context;
    }

    /**
     * Helpers bound to this context's screen.
     */
    public static ImgOtherData getInstance(Context context) {
        return new ImgOtherData(context);
    }

    /**
     * Decodes the image at uri (file:// or content://), subsampled to about w x h: the largest
     * power-of-two inSampleSize that keeps both sides at least that size. Returns null when the
     * image can't be opened or decoded.
     */
    public static Bitmap checkIsImageValid(Context context, Uri uri, int w, int h) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass: reading the stream fills outWidth and outHeight without allocating
            // pixels, and the stream is closed before the second pass.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // A bounds pass that failed leaves no positive size, so null is returned before the
            // full decode. For example, on 4000x3000 with 200x200 requested, inSampleSize becomes
            // 8 and the decode is 500x375.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = MainBitmapData.sampleSize(options, w, h);
            // A new stream is opened because the bounds pass used up the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path behind uri: the path itself for file://, the MediaStore DATA column for
     * content://, and null for any other scheme or when the query finds nothing.
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // try-with-resources closes the cursor. A null cursor from the provider is skipped by
            // the check below.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the provider did not return the column.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scales the bitmap, aspect kept, to the largest size that fits the screen. For example, a
     * 2000x1000 bitmap on a 1080x1920 screen becomes 1080x540, and a 500x250 one becomes 1080x540
     * too. A null bitmap gives null.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        // Null or empty bitmaps are returned as they are, because a zero side would make the ratio
        // below infinite.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The smaller of the two axis ratios keeps both sides on screen. For 2000x1000 on
        // 1080x1920 that is min(0.54, 1.92) = 0.54.
        float scale = Math.min(metrics.widthPixels / (float) bitmap.getWidth(), metrics.heightPixels / (float) bitmap.getHeight());
        // Rounded, then capped at the screen so float error can't make it a pixel too big.
        int width = Math.max(1, Math.min(metrics.widthPixels, Math.round(bitmap.getWidth() * scale)));
        int height = Math.max(1, Math.min(metrics.heightPixels, Math.round(bitmap.getHeight() * scale)));
        // The filter flag smooths the result, whether it is shrunk or enlarged.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The system status bar height in pixels, or 0 when the dimen doesn't exist.
     */
    public int getStatusBarHeight(Context context) {
        // Looked up by name in the platform's android package. The id is 0 when there is no such
        // dimen.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
