/*
 * Converts dp to pixels using the density of Resources.getSystem(), so callers need no Context.
 */
package com.Image.ImageData.ImageList.CropData.ImageList.OtherData;

import android.content.res.Resources;

public class Other_Data {

    /**
     * Converts dp to pixels with the system display density, rounded. For example, 120 dp at
     * density 2.0 gives 240.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
