/*
 * Writes test pictures and serves them through a fake media store, then drives the app to its
 * picker. install creates two Camera files and two Screenshots files under the app's external
 * files folder, keeps them in current and registers MediaStoreProvider. The provider's query reads
 * current, so install must come before any media query. openPicker follows each started intent
 * from screen to screen, and row, tap and text reach list items only after the main looper is
 * settled.
 */
package com.example.hairstylewoman;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Image.ImageData.ImageList.CropData.Activity.SelectImageActivity;
import com.example.hairstylewoman.hairstyle.Activity.FirstActivity;
import com.example.hairstylewoman.hairstyle.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * The host's part of the picker tests: picture files in two folders, and the device's media
 * store answering with them. Also walks the app from its launch screen to the picker.
 */
public class TestMedia {

    /**
     * Replaced by each install; the provider answers from whichever set was written last.
     */
    static TestMedia current;

    /**
     * Query rows follow array order, camera first: photo, selfie, screen, broken, giving four rows
     * in two folders.
     */
    final File[] camera;
    final File[] screenshots;

    private TestMedia(File dir) throws IOException {
        camera = new File[]{write(new File(dir, "Camera/photo.jpg"), Color.BLUE, Bitmap.CompressFormat.JPEG),
                write(new File(dir, "Camera/selfie.png"), Color.RED, Bitmap.CompressFormat.PNG)};
        // Text bytes under a .jpg name give one row whose file cannot be decoded as a picture; its
        // folder is made here because it is written before screen.png.
        File broken = new File(dir, "Screenshots/broken.jpg");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        screenshots = new File[]{write(new File(dir, "Screenshots/screen.png"), Color.GREEN, Bitmap.CompressFormat.PNG), broken};
    }

    static TestMedia install() throws IOException {
        current = new TestMedia(RuntimeEnvironment.getApplication().getExternalFilesDir("media"));
        // Resolver queries on media store URIs now reach MediaStoreProvider.query.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return current;
    }

    static File write(File file, int color, Bitmap.CompressFormat format) throws IOException {
        file.getParentFile().mkdirs();
        // One flat colour at 120 x 90; the quality of 90 has no effect on PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /** A JPEG of noise, w x h, that compresses poorly. */
    static File writeLargeJpeg(File file, int w, int h) throws IOException {
        // A fixed seed gives the same pixels and file size on every run; alpha is forced opaque
        // and the 24 RGB bits are random.
        Random random = new Random(7);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Launch screen, Start, then the main screen's button: the picker, with its folders loaded. */
    static SelectImageActivity openPicker() {
        // Background tasks then run inline; what they post to the main looper runs at the idle()
        // below, so the folders are loaded on return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.bStart).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(first)).setup().get();
        main.findViewById(R.id.bPick).performClick();
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, next(main)).setup().get();
        idle();
        return picker;
    }

    static Intent next(android.app.Activity activity) {
        // Takes the intent off the queue, so a second call returns the next one, or null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The first idle settles adapter changes; the second lets the scroll's layout bind the
        // row, since an unbound position gives null here and tap and text would then throw.
        idle();
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
        idle();
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    /** The device's media store: one row a file, with its path and its folder's name. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every argument is ignored: any query gets both columns and all four rows in the same
            // order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (File file : current.camera) {
                cursor.addRow(new Object[]{file.getPath(), "Camera"});
            }
            for (File file : current.screenshots) {
                cursor.addRow(new Object[]{file.getPath(), "Screenshots"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
