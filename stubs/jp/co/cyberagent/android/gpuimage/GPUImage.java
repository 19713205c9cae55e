// Stand-in for the GPU image library's GPUImage: keeps the picture and filter, renders nothing (no OpenGL here).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Holds the current bitmap and filter. The filter is kept but never applied, so the "filtered"
 * bitmap is the plain current bitmap. When owned by a GPUImageView, the picture shown there
 * follows setImage and deleteImage.
 */
public class GPUImage {

    private ImageView target;
    private Bitmap bitmap;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    /**
     * Called by GPUImageView so the picture it shows follows this object.
     */
    void setTarget(ImageView target) {
        this.target = target;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (target != null) {
            target.setImageBitmap(bitmap);
        }
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Drops the picture. The owning view, if any, then shows nothing.
     */
    public void deleteImage() {
        setImage(null);
    }

    /**
     * Returns the current bitmap as it is (no filtering without OpenGL), or null when none is set.
     */
    public Bitmap getBitmapWithFilterApplied() {
        // Returns the same bitmap given to setImage with no filter applied, unlike GPUImage, which
        // renders the filter into a new bitmap.
        return bitmap;
    }
}
