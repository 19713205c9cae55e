/*
 * Start screen with a single pick button. A tap sets the shared gallery flag in EX_Data and then
 * starts SelectImageActivity. The flag is set before the start, so it is already true when the
 * picker and the crop screen after it are created.
 */
package com.example.hairstylewoman.hairstyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Image.ImageData.ImageList.CropData.Activity.SelectImageActivity;
import com.Image.ImageData.ImageList.CropData.ImageUtils.EX_Data;
import com.example.hairstylewoman.R;

/**
 * Opened by FirstActivity's Start button. Its one button opens the gallery picker.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.bPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyCropView loads the picked image only when this flag is set.
                EX_Data.gallery = true;
                startActivity(new Intent(MainActivity.this, SelectImageActivity.class));
            }
        });
    }
}
