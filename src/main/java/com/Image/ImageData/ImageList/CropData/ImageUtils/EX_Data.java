/*
 * Holds process-wide static flags and the display size, which screens read and write directly with
 * no synchronisation. It also has a click guard that works by toggling a view's enabled state.
 */
package com.Image.ImageData.ImageList.CropData.ImageUtils;

import android.view.View;

/**
 * Shared flags and the display size, plus a guard against double taps.
 */
public class EX_Data {

    // gallery: the image comes from the gallery picker. cropEnabled: MyCropView returns a result
    // instead of opening EditActivity.
    public static boolean gallery, cropEnabled;
    // Display size in pixels, set by EditActivity.
    public static int width, height;

    /**
     * Disables the view and enables it again about 500 ms later, so a second tap in that time
     * does nothing.
     */
    public static void preventTwoClick(final View view) {
        view.setEnabled(false);
        // The re-enable is posted to the view's own message queue, so it runs on the UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);
    }
}
