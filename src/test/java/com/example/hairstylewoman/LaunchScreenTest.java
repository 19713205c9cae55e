/*
 * Checks the launch screen: which permission request it makes at start, which intent each button
 * starts, and what back opens. The first test reads started intents one by one from the activity's
 * shadow in click order; the second grants every permission first and expects no request.
 */
package com.example.hairstylewoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.example.hairstylewoman.hairstyle.Activity.FirstActivity;
import com.example.hairstylewoman.hairstyle.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import demo.ads.ExitScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    @Test
    public void launchScreenAsksForPermissionsAndEachButtonOpensItsTarget() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);

        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // Robolectric grants nothing unless told to, so the request carries the activity's whole
        // permissions array under request code 100.
        assertEquals(Arrays.asList(activity.permissions), Arrays.asList(request.requestedPermissions));

        activity.findViewById(R.id.bStart).performClick();
        // getNextStartedActivity removes and returns the oldest unread start, so each click is
        // matched against exactly the intent it started.
        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.bShare).performClick();
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, whose text must hold the
        // store listing link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.hairstylewoman"));

        activity.findViewById(R.id.bPrivacy).performClick();
        Intent privacy = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());

        activity.findViewById(R.id.bRate).performClick();
        assertEquals("market://details?id=com.example.hairstylewoman", screen.getNextStartedActivity().getDataString());

        activity.onBackPressed();
        // Back starts ExitScreen instead of only closing the screen.
        assertEquals(ExitScreen.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingIsAskedWhenEveryPermissionIsGranted() {
        // These five cover everything the screen asks for; a permission added to the activity's
        // list would make this test see a request.
        List<String> all = Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all.toArray(new String[0]));

        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();

        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
