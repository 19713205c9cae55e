/*
 * Tests the photo picker against media installed by TestMedia. The flow runs from the folder grid,
 * to one folder's image list, to the crop screen with the picked Uri. Tapping a folder swaps the
 * grid for the image list, and back swaps them again without finishing. Failure paths cover an
 * empty Done, an unreadable image and a media store whose queries throw.
 */
package com.example.hairstylewoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.Image.ImageData.ImageList.CropData.Activity.SelectImageActivity;
import com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.CropData.CropView.MyCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoTest {

    @Test
    public void pickerListsFoldersAndHandsTheTappedImageToTheCropScreen() throws Exception {
        TestMedia media = TestMedia.install();
        SelectImageActivity picker = TestMedia.openPicker();

        // Two folders, with the Camera folder first holding two images.
        assertEquals(2, picker.folderGridView.getAdapter().getItemCount());
        assertEquals("Camera", TestMedia.text(picker.folderGridView, 0, R.id.folder_name));
        assertEquals("2", TestMedia.text(picker.folderGridView, 0, R.id.folder_count));

        TestMedia.tap(picker.folderGridView, 1);
        assertEquals(View.VISIBLE, picker.image_recyclerView.getVisibility());
        assertEquals(View.GONE, picker.folderGridView.getVisibility());
        // Inside a folder, back returns to the grid and keeps the picker open.
        picker.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, picker.folderGridView.getVisibility());
        assertFalse(picker.isFinishing());

        TestMedia.tap(picker.folderGridView, 0);
        TestMedia.tap(picker.image_recyclerView, 0);

        // Picking an image starts MyCropView and finishes the picker; the chosen file goes as the
        // first Uri in the "imageUriArr" list extra.
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(MyCropView.class.getName(), crop.getComponent().getClassName());
        List<Uri> picked = crop.getExtras().getParcelableArrayList("imageUriArr");
        assertEquals(Uri.fromFile(media.camera[0]), picked.get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void unreadableImageShowsTheErrorAndEmptyDoneAsksForOne() throws Exception {
        TestMedia media = TestMedia.install();
        SelectImageActivity picker = TestMedia.openPicker();

        picker.findViewById(R.id.layout_done).performClick();
        // Done with nothing picked shows a toast built from two strings around " 1 ".
        assertEquals(picker.getString(R.string.min_count_msg) + " 1 " + picker.getString(R.string.images),
                ShadowToast.getTextOfLatestToast());

        TestMedia.tap(picker.folderGridView, 1);
        int broken = media.screenshots.length - 1;
        // Clears starts recorded so far, so that the later null check concerns only the tap on the
        // broken image.
        shadowOf(picker.getApplication()).clearNextStartedActivities();
        // The last screenshot entry is the one that cannot be decoded.
        TestMedia.tap(picker.image_recyclerView, broken);

        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(picker.getString(R.string.notfound_image), ((TextView) error.findViewById(R.id.msg)).getText().toString());
        // The error dialog replaces the crop screen: nothing is started and the picker stays open.
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        // Runs whatever the tap left on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failingMediaStoreShowsTheMessageInPlaceOfTheFolders() {
        // Replaces the media store provider for this test only, so every picker query goes to
        // FailingMediaStore.
        Robolectric.setupContentProvider(FailingMediaStore.class, MediaStore.AUTHORITY);
        SelectImageActivity picker = TestMedia.openPicker();

        assertEquals(View.VISIBLE, picker.tv_msg.getVisibility());
        // With the query failing, tv_msg shows and the folder grid gets no adapter.
        assertNull(picker.folderGridView.getAdapter());
    }

    public static class FailingMediaStore extends TestMedia.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every media store query throws; all other provider calls fall through to TestMedia's
            // provider.
            throw new IllegalStateException("media store unavailable");
        }
    }
}
