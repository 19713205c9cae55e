/*
 * Loads the image picked in the previous screen, shrinks it, writes a compressed JPEG copy to the
 * cache and shows it in a free-form crop view. When EX_Data.gallery or EX_Data.cropEnabled is set,
 * onCreate resolves the first Uri of the "imageUriArr" extra to a file path, decodes it at screen
 * size and reads its EXIF orientation; with no bitmap it closes at once. The rotate button turns
 * the working bitmap by 90 degrees, and save stores the cropped, scaled result in
 * FirstActivity.MainBitmapCropData. With cropEnabled set, save returns RESULT_OK; otherwise it
 * opens EditActivity and closes the picker activity along with this one.
 */
package com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.CropData.CropView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Image.ImageData.ImageList.CropData.Activity.SelectImageActivity;
import com.Image.ImageData.ImageList.CropData.ImageUtils.EX_Data;
import com.Image.ImageData.ImageList.CropData.OtherData.ImgOtherData;
import com.example.hairstylewoman.R;
import com.example.hairstylewoman.hairstyle.Activity.FirstActivity;
import com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.CropData.CropUtils.MainBitmapData;
import com.example.hairstylewoman.hairstyle.Edit.EditActivity;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MyCropView extends Activity {
    public Context context;
    public Boolean ismain = false;
    public CropImageView mImageView;
    public Bitmap bmp;
    public ImageView back, rotate;
    public TextView save;
    /**
     * EXIF orientation code of the picked file. It is applied only after the cache copy is
     * written, so that copy keeps the unrotated pixels.
     */
    public int orientation;

    public int screenWidth, screenHeight;
    /**
     * File path resolved from the picked Uri. It is set before bmp in the same block, so a
     * non-null bmp always comes with a non-null path by the time onCreate uses it.
     */
    public String path;

    @Override
    public void onBackPressed() {
        if (EX_Data.gallery) {
            startActivity(new Intent(this, SelectImageActivity.class));
            finish();
        }

        if (EX_Data.cropEnabled) {
            startActivity(new Intent(this, SelectImageActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        context = this;

        rotate = findViewById(R.id.r1);
        back = findViewById(R.id.btnback);
        save = findViewById(R.id.save);
        mImageView = findViewById(R.id.cropImageView);

        // Screen size in pixels, passed to MainBitmapData.decodeFile as height first, then width.
        final DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        ismain = getIntent().getBooleanExtra("isFromMain", false);

        // Both flag blocks run the same steps. The outer catch covers a missing extra or an empty
        // list; the inner one also catches Error, so a decode that fails with OutOfMemoryError
        // leaves bmp null instead of crashing.
        if (EX_Data.gallery) {
            try {
                String url = ImgOtherData.getRealPathFromURI((Uri) getIntent().getExtras().getParcelableArrayList("imageUriArr").get(0), MyCropView.this);
                if (url != null && Uri.parse("file://" + url) != null) {
                    try {
                        path = url;
                        bmp = MainBitmapData.decodeFile(new File(url), screenHeight, screenWidth);
                        // ORIENTATION_NORMAL is the fallback when the file has no orientation tag.
                        orientation = new ExifInterface(url).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (EX_Data.cropEnabled) {
            try {
                String url = ImgOtherData.getRealPathFromURI((Uri) getIntent().getExtras().getParcelableArrayList("imageUriArr").get(0), MyCropView.this);
                if (url != null && Uri.parse("file://" + url) != null) {
                    try {
                        path = url;
                        bmp = MainBitmapData.decodeFile(new File(url), screenHeight, screenWidth);
                        orientation = new ExifInterface(url).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing could be loaded: the screen closes with the error instead of crashing.
        if (bmp == null) {
            Toast.makeText(this, R.string.notfound_image, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        // this is for rotation image
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The angle comes from the view's own rotation property, which this file never
                // sets, so each click turns the bitmap 90 degrees from its current state; for
                // example, 800x600 becomes 600x800.
                int w = bmp.getWidth();
                int h = bmp.getHeight();

                Matrix matrix = new Matrix();
                float rotation = mImageView.getRotation();
                matrix.postRotate(rotation + 90);
                bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

                mImageView.setImageBitmap(bmp);

                EX_Data.preventTwoClick(v);
            }
        });

        // The resize below decodes from this path again, so it works on the file on disk rather
        // than on the bitmap already in memory.
        File files = new File(path);
        // Only images with both sides at least 1024 are re-decoded; a 4000x800 image skips this
        // step.
        if (bmp.getWidth() >= 1024 && bmp.getHeight() >= 1024) {
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inSampleSize = 1;

            // inSampleSize rises before each decode, so the first pass already asks for 2. The
            // loop stops once either side drops below 1024.
            while (bmp.getWidth() >= 1024 && bmp.getHeight() >= 1024) {
                bmpFactoryOptions.inSampleSize++;
                bmp = BitmapFactory.decodeFile(files.getPath(), bmpFactoryOptions);
            }
        }

        // Starting at 104 makes the first attempt 99, because the loop subtracts 5 before
        // compressing.
        int compressQuality = 104; // quality decreasing by 5 every time
        int streamLength = 300 * 1024;
        // streamLength starts at the limit, so the body runs at least once. Each pass tries a
        // quality 5 lower until the JPEG is under 300 KB; for example, if 99 gives 450 KB and 94
        // gives 280 KB, compressQuality ends at 94.
        while (streamLength >= 300 * 1024) {
            ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
            compressQuality -= 5;
            bmp.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
            byte[] bmpPicByteArray = bmpStream.toByteArray();
            streamLength = bmpPicByteArray.length;
        }

        // The shrunk JPEG, at the quality found above, goes to the app's cache under the picked
        // file's name, so the picked file itself stays as it was.
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(getCacheDir(), files.getName()))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, compressQuality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception ignored) {
        }

        // Orientation is applied after the cache write, to the bitmap that is shown for cropping.
        bmp = MainBitmapData.rotateBitmap(bmp, orientation);

        mImageView.setCropMode(CropImageView.CropMode.FREE);
        // The crop view gets the output of getScaledBitmap, whereas the rotate button later shows
        // bmp directly, without this scaling.
        mImageView.setImageBitmap(ImgOtherData.getInstance(getApplicationContext()).getScaledBitmap(bmp));

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is passed on through a static field of FirstActivity rather than the
                // Intent. It is stored before the branch, so both paths see it.
                FirstActivity.MainBitmapCropData = ImgOtherData.getInstance(getApplicationContext()).getScaledBitmap(mImageView.getCroppedBitmap());

                if (EX_Data.cropEnabled) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    return;
                }

                EX_Data.preventTwoClick(v);
                startActivity(new Intent(MyCropView.this, EditActivity.class));
                // The picker activity is closed too, so leaving EditActivity does not lead back to
                // it.
                SelectImageActivity.selectImageActivity.finish();

                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                EX_Data.preventTwoClick(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears keep-screen-on for this window before the base teardown; this file never sets
        // that flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
