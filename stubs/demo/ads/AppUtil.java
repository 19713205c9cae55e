// Stand-in for the ad library's AppUtil: share and rate links for this app.
package demo.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.example.hairstylewoman.R;

/**
 * Share and rate helpers. Both open the app's store page, built from the package name.
 */
public class AppUtil {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    private AppUtil() {
    }

    /**
     * Opens a share chooser for plain text holding the app's name and its store link.
     */
    public static void shareApp(Activity activity) {
        String name = activity.getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name);
        send.putExtra(Intent.EXTRA_TEXT, name + "\n" + STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, "Share " + name));
    }

    /**
     * Opens the store app on this app's page, or the web page when no store app is installed.
     */
    public static void rateApp(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + pkg)));
        }
    }
}
