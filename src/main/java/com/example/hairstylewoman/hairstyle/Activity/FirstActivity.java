/*
 * Runs the app's start screen. On creation it shows a fullscreen ad and a banner, wires the share,
 * privacy, rate and start buttons, and asks at once for any permissions from the list that are not
 * yet granted. Start opens MainActivity, and back opens ExitScreen instead of leaving. A
 * permission result with request code 14 opens MainActivity when both storage permissions are
 * granted, and asks again otherwise.
 */
package com.example.hairstylewoman.hairstyle.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.hairstylewoman.R;
import com.example.hairstylewoman.hairstyle.Activity.PImg._AdAdmob;
import com.example.hairstylewoman.hairstyle.MainActivity;

import demo.ads.AppUtil;
import demo.ads.ExitScreen;
import demo.ads.GoogleAds;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends Activity {

    public static Bitmap MainBitmapCropData;
    public ImageView bStart, bShare;
    public ImageView privacy;
    public ImageView rate;
    /**
     * checkPermissions tests each entry on its own, so only the ones still missing are put in the
     * single request.
     */
    public String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Collects every listed permission that is not granted. It returns true when none are missing.
     * Otherwise it starts one asynchronous system request with code 100 and returns false before
     * the user answers.
     */
    private boolean checkPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();

        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (permissionsNeeded.isEmpty()) {
            return true;
        } else {
            // The array is sized to the list, so toArray fills it and does not allocate a new one.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);
            return false;
        }

    }

    @Override
    public void onBackPressed() {
        // Opens ExitScreen without calling super, so this activity is not finished and stays under
        // the new screen.
        startActivity(new Intent(FirstActivity.this, ExitScreen.class));
    }

    @SuppressLint("WrongConstant")
    @TargetApi(23)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        _AdAdmob.FullscreenAd(FirstActivity.this);

        // The banner is placed into the nativeLay container of the layout set just above, so it
        // must come after setContentView.
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));
        bStart = findViewById(R.id.bStart);
        bShare = findViewById(R.id.bShare);
        privacy=findViewById(R.id.bPrivacy);
        rate=findViewById(R.id.bRate);




        bShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.shareApp(FirstActivity.this);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.rateApp(FirstActivity.this);
            }
        });

        // The return value is ignored and the request does not block, so the start button is wired
        // and usable whatever the user answers.
        checkPermissions();

        bStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, MainActivity.class));

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are routed by the request code passed when permissions were requested; codes
        // other than 10 and 14 fall through with no action.
        if (requestCode == 10) {
            if (grantResults.length > 0) {
                int i = grantResults[0];
            }
        } else if (requestCode == 14) {
            // Checks the current grant state rather than grantResults, so both storage permissions
            // must be held however the dialog was answered.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                // Permissions denied, ask again
                checkPermissions();
            }
        }
    }
}
