/*
 * Lets the user crop a bitmap that arrives through the static BData.bipCropData field, and hands
 * the result back through BData.bipCropDone. onCreate binds the crop view, the done icon, eight
 * aspect-ratio buttons and eight icon/label pairs, then shows the bitmap in free mode and wires
 * every control. Each ratio button changes the crop frame and then calls highlightImage and
 * highlightText, so only its own pair is drawn in the selected colour. The done icon stores the
 * cropped bitmap and closes with RESULT_OK, so the caller must read BData.bipCropDone rather than
 * the empty result Intent.
 */
package com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.Crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hairstylewoman.R;
import com.example.hairstylewoman.hairstyle.Utils.BData;
import com.isseiaoki.simplecropview.CropImageView;

public class CropActivity extends AppCompatActivity {

    public ImageView ic_done;

    /**
     * Aspect-ratio buttons: the n-th button in this list drives the n-th entry of img_1..img_8 and
     * tt_1..tt_8 in onCreate.
     */
    public LinearLayout buttonFree;
    public LinearLayout buttonFitImage;
    public LinearLayout button1_1;
    public LinearLayout button3_4;
    public LinearLayout button4_3;
    public LinearLayout button9_16;
    public LinearLayout button16_9;
    public LinearLayout buttonCustom;

    /**
     * Icon and label of each ratio button, paired by number. highlightImage and highlightText
     * expect all sixteen to be bound by onCreate before any click.
     */
    public ImageView img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8;
    public TextView tt_1, tt_2, tt_3, tt_4, tt_5, tt_6, tt_7, tt_8;

    // for change color on click background
    public void highlightImage(ImageView iv) {
        img_1.setColorFilter(getResources().getColor(R.color.us1));
        img_2.setColorFilter(getResources().getColor(R.color.us1));
        img_3.setColorFilter(getResources().getColor(R.color.us1));
        img_4.setColorFilter(getResources().getColor(R.color.us1));
        img_5.setColorFilter(getResources().getColor(R.color.us1));
        img_6.setColorFilter(getResources().getColor(R.color.us1));
        img_7.setColorFilter(getResources().getColor(R.color.us1));
        img_8.setColorFilter(getResources().getColor(R.color.us1));

        iv.setColorFilter(getResources().getColor(R.color.s1));
    }

    // for change color on click text
    public void highlightText(TextView txt){
        tt_1.setTextColor(getResources().getColor(R.color.us1));
        tt_2.setTextColor(getResources().getColor(R.color.us1));
        tt_3.setTextColor(getResources().getColor(R.color.us1));
        tt_4.setTextColor(getResources().getColor(R.color.us1));
        tt_5.setTextColor(getResources().getColor(R.color.us1));
        tt_6.setTextColor(getResources().getColor(R.color.us1));
        tt_7.setTextColor(getResources().getColor(R.color.us1));
        tt_8.setTextColor(getResources().getColor(R.color.us1));

        txt.setTextColor(getResources().getColor(R.color.s1));
    }

    private CropImageView mCropView;
    /**
     * Source bitmap, read once in onCreate from the shared BData field. Later changes to that
     * field do not reach the crop view.
     */
    public Bitmap bCrop;

    /**
     * Takes a View so it fits a click-handler signature. It runs the same path as the system back
     * key, so the caller gets no RESULT_OK and BData.bipCropDone is not written.
     */
    public void imgBack(View view){
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        bCrop = BData.bipCropData;

        mCropView = findViewById(R.id.cropImageView);
        ic_done = findViewById(R.id.ic_done);

        buttonFree = findViewById(R.id.buttonFree);
        buttonFitImage = findViewById(R.id.buttonFitImage);
        button1_1 = findViewById(R.id.button1_1);
        button3_4 = findViewById(R.id.button3_4);
        button4_3 = findViewById(R.id.button4_3);
        button9_16 = findViewById(R.id.button9_16);
        button16_9 = findViewById(R.id.button16_9);
        buttonCustom = findViewById(R.id.buttonCustom);

        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        img_4 = findViewById(R.id.img_4);
        img_5 = findViewById(R.id.img_5);
        img_6 = findViewById(R.id.img_6);
        img_7 = findViewById(R.id.img_7);
        img_8 = findViewById(R.id.img_8);
        tt_1 = findViewById(R.id.tt_1);
        tt_2 = findViewById(R.id.tt_2);
        tt_3 = findViewById(R.id.tt_3);
        tt_4 = findViewById(R.id.tt_4);
        tt_5 = findViewById(R.id.tt_5);
        tt_6 = findViewById(R.id.tt_6);
        tt_7 = findViewById(R.id.tt_7);
        tt_8 = findViewById(R.id.tt_8);

        // set image
        mCropView.setImageBitmap(bCrop);
        // set mode
        mCropView.setCropMode(CropImageView.CropMode.FREE);

        // event
        ic_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field first means that if getCroppedBitmap throws, the field is
                // left null instead of holding an earlier crop.
                BData.bipCropDone = null;
                BData.bipCropDone = (mCropView.getCroppedBitmap());

                // RESULT_OK is the only signal sent back. finish follows, so the caller's result
                // callback fires once this screen closes.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        // Free mode restores the mode set in onCreate and goes with img_1 and tt_1.
        buttonFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                highlightImage(img_1);
                highlightText(tt_1);
            }
        });

        // FIT_IMAGE gives the frame the image's own proportions; for example, a 1200x800 bitmap
        // gets a 3:2 frame.
        buttonFitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                highlightImage(img_2);
                highlightText(tt_2);
            }
        });

        // SQUARE is the 1:1 choice. This and each fixed-ratio mode below keep the frame at their
        // ratio while the user drags it.
        button1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                highlightImage(img_3);
                highlightText(tt_3);
            }
        });

        button3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                highlightImage(img_4);
                highlightText(tt_4);
            }
        });

        button4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                highlightImage(img_5);
                highlightText(tt_5);
            }
        });

        button9_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                highlightImage(img_6);
                highlightText(tt_6);
            }
        });

        button16_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                highlightImage(img_7);
                highlightText(tt_7);
            }
        });

        // Unlike the other buttons, this one calls setCustomRatio with 7 and 5, giving a frame 7
        // units wide for every 5 high, for example 700x500.
        buttonCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCustomRatio(7, 5);
                highlightImage(img_8);
                highlightText(tt_8);
            }
        });
    }
}
