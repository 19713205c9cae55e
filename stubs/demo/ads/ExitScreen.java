// Stand-in for the ad library's ExitScreen: closes the app at once instead of showing an exit page.
package demo.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by Back on the first screen. It has no layout and finishes every activity of the task.
 */
public class ExitScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
