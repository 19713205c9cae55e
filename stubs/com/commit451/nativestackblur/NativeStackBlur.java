// Stand-in for the native stack blur library's NativeStackBlur: a plain-Java box blur.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

/**
 * Blurs with three passes of a box blur, each run along rows then along columns, on every
 * channel including alpha. Near the edges the box only averages the pixels inside the picture,
 * so any radius works, even one larger than the picture.
 */
public class NativeStackBlur {

    private static final int PASSES = 3;

    private NativeStackBlur() {
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, blurred by radius. A radius of 0 or less
     * gives an unchanged copy. The source is left as it is.
     */
    public static Bitmap process(Bitmap src, int radius) {
        if (radius <= 0) {
            return src.copy(Bitmap.Config.ARGB_8888, true);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Three row-then-column box passes in Java approximate the blur, unlike the
        // NativeStackBlur library, which runs a stack blur in native code, so pixel values here
        // can differ from it.
        for (int pass = 0; pass < PASSES; pass++) {
            blurLines(pixels, tmp, h, w, w, 1, radius);
            blurLines(tmp, pixels, w, h, 1, w, radius);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Box-blurs lines of len pixels from in to out. Line k starts at k * lineStep and its pixels
     * are step apart. Running sums per channel give each average in constant time.
     */
    private static void blurLines(int[] in, int[] out, int lines, int len, int lineStep, int step,
                                  int radius) {
        int r = Math.min(radius, len);
        int[] sa = new int[len + 1];
        int[] sr = new int[len + 1];
        int[] sg = new int[len + 1];
        int[] sb = new int[len + 1];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int c = in[base + i * step];
                sa[i + 1] = sa[i] + (c >>> 24);
                sr[i + 1] = sr[i] + ((c >> 16) & 0xFF);
                sg[i + 1] = sg[i] + ((c >> 8) & 0xFF);
                sb[i + 1] = sb[i] + (c & 0xFF);
            }
            for (int i = 0; i < len; i++) {
                int lo = Math.max(0, i - r);
                int hi = Math.min(len, i + r + 1);
                int n = hi - lo;
                int half = n / 2;
                int a = (sa[hi] - sa[lo] + half) / n;
                int red = (sr[hi] - sr[lo] + half) / n;
                int green = (sg[hi] - sg[lo] + half) / n;
                int blue = (sb[hi] - sb[lo] + half) / n;
                out[base + i * step] = (a << 24) | (red << 16) | (green << 8) | blue;
            }
        }
    }
}
