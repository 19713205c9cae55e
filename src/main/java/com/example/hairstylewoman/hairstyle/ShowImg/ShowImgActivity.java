/*
 * Displays one saved image. onCreate reads the file path from the intent and decodes the file at
 * full size, with no subsampling, into the imgShow view.
 */
package com.example.hairstylewoman.hairstyle.ShowImg;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.hairstylewoman.R;

/**
 * Shows the picture saved by EditActivity, whose file path comes in the String extra "img".
 */
public class ShowImgActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);

        ImageView imgShow = findViewById(R.id.imgShow);
        String path = getIntent().getStringExtra("img");
        // With no path, or a file that can't be decoded, the view stays empty.
        if (path != null) {
            imgShow.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
