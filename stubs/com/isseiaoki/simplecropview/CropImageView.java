// Stand-in for the crop library's CropImageView: a fixed, centred crop frame of the chosen ratio.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap fit-centred with a crop frame over it. The frame is the largest rectangle of the
 * mode's width:height ratio centred on the picture; FREE and FIT_IMAGE keep the whole picture.
 * The frame cannot be dragged.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CUSTOM }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private Bitmap source;
    private CropMode mode = CropMode.FREE;
    private int customW = 1;
    private int customH = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dimPaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Selects CUSTOM mode with the given width:height ratio.
     */
    public void setCustomRatio(int w, int h) {
        customW = w;
        customH = h;
        setCropMode(CropMode.CUSTOM);
    }

    /**
     * Returns a new bitmap of the source pixels inside the frame, or null when no bitmap is set.
     */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        // The frame is always the largest centred one of the ratio and cannot move, unlike
        // SimpleCropView, where the user drags and resizes it, so a crop here always takes the
        // middle of the picture.
        Rect f = frame();
        Bitmap out = Bitmap.createBitmap(source, f.left, f.top, f.width(), f.height());
        if (out == source) {
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            out = source.copy(config, false);
        }
        return out;
    }

    /** The crop frame in bitmap pixels. */
    private Rect frame() {
        int bw = source.getWidth();
        int bh = source.getHeight();
        int rw;
        int rh;
        switch (mode) {
            case SQUARE: rw = 1; rh = 1; break;
            case RATIO_3_4: rw = 3; rh = 4; break;
            case RATIO_4_3: rw = 4; rh = 3; break;
            case RATIO_9_16: rw = 9; rh = 16; break;
            case RATIO_16_9: rw = 16; rh = 9; break;
            case CUSTOM: rw = customW; rh = customH; break;
            default: rw = 0; rh = 0; break;
        }
        if (rw <= 0 || rh <= 0) {
            return new Rect(0, 0, bw, bh);
        }
        int w = bw;
        int h = (int) ((long) bw * rh / rw);
        if (h > bh) {
            h = bh;
            w = (int) ((long) bh * rw / rh);
        }
        w = Math.max(1, w);
        h = Math.max(1, h);
        int x = (bw - w) / 2;
        int y = (bh - h) / 2;
        return new Rect(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (source == null || d == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return;
        }
        // The drawable's size can differ from the bitmap's when their densities differ.
        float sx = d.getIntrinsicWidth() / (float) source.getWidth();
        float sy = d.getIntrinsicHeight() / (float) source.getHeight();
        Rect f = frame();
        RectF image = new RectF(0, 0, source.getWidth() * sx, source.getHeight() * sy);
        RectF crop = new RectF(f.left * sx, f.top * sy, f.right * sx, f.bottom * sy);
        getImageMatrix().mapRect(image);
        getImageMatrix().mapRect(crop);
        image.offset(getPaddingLeft(), getPaddingTop());
        crop.offset(getPaddingLeft(), getPaddingTop());

        canvas.drawRect(image.left, image.top, image.right, crop.top, dimPaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, dimPaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, dimPaint);
        canvas.drawRect(crop, framePaint);
    }
}
