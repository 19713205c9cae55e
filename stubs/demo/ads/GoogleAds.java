// Stand-in for the ad library's GoogleAds: shows no ads.
package demo.ads;

import android.app.Activity;
import android.view.View;

/**
 * Ad helper singleton. Banner and native ad requests leave their container empty and hide it.
 */
public class GoogleAds {

    private static GoogleAds instance;

    private GoogleAds() {
    }

    public static synchronized GoogleAds getInstance() {
        if (instance == null) {
            instance = new GoogleAds();
        }
        return instance;
    }

    public void admobBanner(Activity activity, View container) {
        hide(container);
    }

    public void addNativeView(Activity activity, View container) {
        hide(container);
    }

    private static void hide(View container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
