/*
 * Robolectric tests that run the crop flow end to end on a small phone-sized screen. The gallery
 * tests prepare media through TestMedia, pick through SelectImageActivity, and open MyCropView
 * with the intent the picker started. The editor test instead fills
 * FirstActivity.MainBitmapCropData and goes from EditActivity to CropActivity and back through the
 * activity result. The tests share static state in EX_Data, FirstActivity and BData, and the test
 * that turns on EX_Data.cropEnabled turns it off in finally.
 */
package com.example.hairstylewoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.Image.ImageData.ImageList.CropData.Activity.SelectImageActivity;
import com.Image.ImageData.ImageList.CropData.ImageUtils.EX_Data;
import com.example.hairstylewoman.hairstyle.Activity.FirstActivity;
import com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.Crop.CropActivity;
import com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.CropData.CropView.MyCropView;
import com.example.hairstylewoman.hairstyle.Edit.EditActivity;
import com.example.hairstylewoman.hairstyle.Utils.BData;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics mode makes BitmapFactory and Bitmap really decode and draw, so the sizes and
 * file lengths asserted below are real. xxhdpi is density 3, so the 360x640 dp screen is 1080x1920
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CropTest {

    /** Picks the large camera photo in the picker and opens the first crop screen on it. */
    private static ActivityController<MyCropView> openFirstCrop(TestMedia media) throws Exception {
        // Writes a 1600x1400 JPEG as the first camera image, large enough that the crop screen has
        // a file to shrink.
        TestMedia.writeLargeJpeg(media.camera[0], 1600, 1400);
        // Checks that the file is over 300 KB, so the first test's under-300 KB check on the
        // cached copy shows a real shrink.
        assertTrue(media.camera[0].length() > 300 * 1024);
        SelectImageActivity picker = TestMedia.openPicker();
        // Taps the first folder row, then the first image in the grid.
        TestMedia.tap(picker.folderGridView, 0);
        TestMedia.tap(picker.image_recyclerView, 0);
        // The crop screen is built from the Intent that TestMedia.next returns for the picker, so
        // it gets the picker's extras.
        return Robolectric.buildActivity(MyCropView.class, TestMedia.next(picker)).setup();
    }

    @Test
    public void firstCropShrinksTheFileRotatesAndSavesIntoTheEditor() throws Exception {
        TestMedia media = TestMedia.install();
        MyCropView crop = openFirstCrop(media).get();

        // The picked photo stays as it was; the shrunk JPEG goes to the app's cache.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.camera[0].getPath(), bounds);
        assertEquals(1600, bounds.outWidth);
        // The cached copy has the same file name as the source, inside getCacheDir.
        File file = new File(crop.getCacheDir(), media.camera[0].getName());
        assertTrue(file.length() < 300 * 1024);
        BitmapFactory.decodeFile(file.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // 800 is half of the 1600-pixel source width.
        assertEquals(800, bounds.outWidth);
        assertNotNull(crop.mImageView.getDrawable());

        // Records the size before rotating, to check that one rotate tap swaps width and height.
        int w = crop.bmp.getWidth();
        int h = crop.bmp.getHeight();
        crop.rotate.performClick();
        assertEquals(h, crop.bmp.getWidth());
        assertEquals(w, crop.bmp.getHeight());

        // Saving gives the bitmap to FirstActivity's static field and opens the editor. After that
        // both the crop screen and the picker are finishing.
        crop.save.performClick();
        assertNotNull(FirstActivity.MainBitmapCropData);
        assertEquals(EditActivity.class.getName(), TestMedia.next(crop).getComponent().getClassName());
        assertTrue(crop.isFinishing());
        assertTrue(SelectImageActivity.selectImageActivity.isFinishing());
    }

    @Test
    public void backFromTheFirstCropReopensThePicker() throws Exception {
        MyCropView crop = openFirstCrop(TestMedia.install()).get();

        crop.back.performClick();

        // Back opens the picker again instead of only closing.
        assertEquals(SelectImageActivity.class.getName(), TestMedia.next(crop).getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void unreadablePickClosesTheCropScreenWithTheError() throws Exception {
        TestMedia media = TestMedia.install();
        // Set by hand because MainActivity, which normally sets it, is not used in this test.
        EX_Data.gallery = true;
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(Uri.fromFile(media.screenshots[1])));
        // MyCropView reads the picked Uris from the imageUriArr extra; here the intent is built
        // without the picker.
        Intent open = new Intent().putParcelableArrayListExtra("imageUriArr", picked);
        MyCropView crop = Robolectric.buildActivity(MyCropView.class, open).setup().get();

        // The screen finishes during setup and shows the notfound_image toast.
        assertTrue(crop.isFinishing());
        assertEquals(crop.getString(R.string.notfound_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropForAResultHandsItBackWithoutOpeningTheEditor() throws Exception {
        // Turned on before the crop screen exists, so it is in force when save is tapped. The
        // finally block turns it off so other tests see the default.
        EX_Data.cropEnabled = true;
        try {
            MyCropView crop = openFirstCrop(TestMedia.install()).get();
            // Clears the earlier start of MyCropView, so TestMedia.next below can only see an
            // activity the save itself started.
            shadowOf(crop.getApplication()).clearNextStartedActivities();
            crop.save.performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
            assertTrue(crop.isFinishing());
            // No activity was started: the crop went back through the result, not to EditActivity.
            assertNull(TestMedia.next(crop));
        } finally {
            EX_Data.cropEnabled = false;
        }
    }

    @Test
    public void editorCropGivesEachRatioAndReturnsTheCropToTheEditor() {
        // 700x600 has the ratio 7:6, which the free and fit buttons are checked against below.
        Bitmap picture = Bitmap.createBitmap(700, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        FirstActivity.MainBitmapCropData = picture;
        // The editor is set up only after the static field holds the picture, and the crop screen
        // below shows that same picture.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();

        editor.findViewById(R.id.bCropMain).performClick();
        Intent open = TestMedia.next(editor);
        assertEquals(CropActivity.class.getName(), open.getComponent().getClassName());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, open).setup().get();
        CropImageView view = crop.findViewById(R.id.cropImageView);
        // The crop view shows the same Bitmap object, not a copy.
        assertSame(picture, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());

        int[] buttons = {R.id.buttonFree, R.id.buttonFitImage, R.id.button1_1, R.id.button3_4, R.id.button4_3,
                R.id.button9_16, R.id.button16_9, R.id.buttonCustom};
        // Expected width:height for each button, in the same order as buttons. Free and fit follow
        // the 700x600 picture, and custom is 7:5.
        int[][] ratios = {{7, 6}, {7, 6}, {1, 1}, {3, 4}, {4, 3}, {9, 16}, {16, 9}, {7, 5}};
        ImageView[] icons = {crop.img_1, crop.img_2, crop.img_3, crop.img_4, crop.img_5, crop.img_6, crop.img_7, crop.img_8};
        TextView[] labels = {crop.tt_1, crop.tt_2, crop.tt_3, crop.tt_4, crop.tt_5, crop.tt_6, crop.tt_7, crop.tt_8};
        int selected = crop.getColor(R.color.s1);
        for (int i = 0; i < buttons.length; i++) {
            crop.findViewById(buttons[i]).performClick();
            Bitmap cut = view.getCroppedBitmap();
            // Each crop fills the picture along at least one axis.
            assertTrue("ratio " + i, cut.getWidth() == 700 || cut.getHeight() == 600);
            // Compares cross products so no division is needed, with a tolerance of a+b for
            // integer rounding. For 3:4 on 700x600, a 450x600 cut gives 3*600 = 1800 and 4*450 =
            // 1800.
            assertEquals("ratio " + i, ratios[i][0] * cut.getHeight(), ratios[i][1] * cut.getWidth(), ratios[i][0] + ratios[i][1]);
            for (int j = 0; j < icons.length; j++) {
                // Only the tapped button's icon and label use colour s1; all the others use us1.
                int color = j == i ? selected : crop.getColor(R.color.us1);
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icons[j].getColorFilter());
                assertEquals(color, labels[j].getCurrentTextColor());
            }
        }

        crop.ic_done.performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Robolectric does not pass results on by itself, so the crop's result intent is handed to
        // the editor by hand.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // Custom 7:5 was the last ratio chosen, so the 700-wide cut is 500 high.
        assertEquals(700 * 5 / 7, BData.bipCropDone.getHeight());
        assertSame(BData.bipCropDone, editor.bm_main);
        // The editor puts the cropped bitmap both in bm_main and in its GPUImage view.
        assertSame(BData.bipCropDone, editor.gpuImageView.getGPUImage().getBitmapWithFilterApplied());
    }
}
