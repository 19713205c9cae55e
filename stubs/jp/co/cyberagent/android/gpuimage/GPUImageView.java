// Stand-in for the GPU image library's GPUImageView: a plain view showing the unfiltered picture (no OpenGL here).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Shows its bitmap fit-centred in an ImageView child. Filters are kept, and handed to the
 * GPUImage, but not drawn.
 */
public class GPUImageView extends FrameLayout {

    private final ImageView imageView;
    private final GPUImage gpuImage;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The renderer's surface is cleared to black around the picture, as GL clears it.
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gpuImage = new GPUImage(context);
        gpuImage.setTarget(imageView);
    }

    /**
     * Shows the bitmap and makes it the GPUImage's current picture.
     */
    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        gpuImage.setFilter(filter);
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /**
     * Nothing is rendered without OpenGL; the view is only redrawn.
     */
    public void requestRender() {
        // Only redraws the unfiltered picture, unlike GPUImageView, which renders the filter on
        // its GL surface.
        imageView.invalidate();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
