// Stand-in for the ad library's full-screen ad helper: shows no ad.
package com.example.hairstylewoman.hairstyle.Activity.PImg;

import android.app.Activity;

/**
 * Full-screen ad helper. Showing an ad does nothing.
 */
public class _AdAdmob {

    public static void FullscreenAd(Activity activity) {
    }
}
