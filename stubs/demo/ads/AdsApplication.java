// Stand-in for the ad library's AdsApplication: an ordinary Application that sets up no ads.
package demo.ads;

import android.app.Application;

/**
 * Base Application class the app's own Application extends. It adds nothing.
 */
public class AdsApplication extends Application {
}
