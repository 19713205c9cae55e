/*
 * Drives the editor activity under Robolectric with native graphics, one test per tool panel. Each
 * test opens a fresh editor on a known picture, presses a panel button, taps list entries or moves
 * sliders, and then checks the views, bitmaps or GPUImage filter values that result. The static
 * helpers are shared with SaveTest. open() seeds the picture before the activity starts, and
 * press() and settle() advance the main looper so that layouts and panel animations finish before
 * anything is read. shown(), draw(), asset() and value() turn views, assets and filter objects
 * into values the tests can compare.
 */
package com.example.hairstylewoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.hairstylewoman.hairstyle.Activity.FirstActivity;
import com.example.hairstylewoman.hairstyle.Activity.PImg.Postermaker_ClipArt;
import com.example.hairstylewoman.hairstyle.C_S_Data.MySticker;
import com.example.hairstylewoman.hairstyle.Edit.EditActivity;
import com.example.hairstylewoman.hairstyle.Utils.NoneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** The editor as the first crop opens it, on a blue 300 x 400 picture with a red top-left quarter. */
    static EditActivity open() {
        // The red block covers x 0–149 and y 0–199, so flips and rotations can be checked by where
        // red ends up.
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 150, 200, red);
        // Must be set before buildActivity, because setup() runs the editor's creation, which
        // takes its picture from this static field.
        FirstActivity.MainBitmapCropData = picture;
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        // setup() creates, starts and resumes the activity, but posted layout work still waits on
        // the paused looper, so the widths and heights the tests read come only after this idle.
        settle();
        return editor;
    }

    /** Runs the pending layout and lets the panel animations end. */
    static void settle() {
        // Advances the paused main looper's fake clock by one second, running every task posted or
        // delayed within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void press(View button) {
        button.performClick();
        settle();
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException when the view holds a ColorDrawable or any other non-bitmap
        // drawable, so callers use it only on views showing a bitmap.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap asset(String path) throws IOException {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static Bitmap draw(View view) {
        // createBitmap rejects a zero width or height, so the view must already have been laid
        // out, which open() and settle() ensure.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    static float value(Object filter, String field) {
        // Reads a private float field of a GPUImage filter by name; a renamed field fails at run
        // time, not at compile time.
        return ReflectionHelpers.<Float>getField(filter, field);
    }

    @Test
    public void hairstyleAddsAnOverlayThatColourTintsAndOpacityFades() {
        EditActivity editor = open();
        press(editor.bText);
        TestMedia.tap(editor.rHairData, 0);
        assertEquals(1, editor.HairStickerR.getChildCount());
        MySticker hair = (MySticker) editor.HairStickerR.getChildAt(0);

        press(editor.bHairColor);
        // Colour 0 is #f44336, so the red channel checks as 59 × 244 / 255 ≈ 56 = 0x38, a
        // per-channel multiply of hair and colour.
        TestMedia.tap(editor.rHairColor, 0);
        // The hair's brown (59, 35, 20) times the first colour, #f44336.
        assertEquals(0xFF380905, shown(hair.image).getPixel(120, 40));
        // A soft edge keeps its own alpha and takes the colour alone.
        Bitmap soft = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        soft.eraseColor(0x80FFFFFF);
        // A 4 x 4 half-transparent white bitmap isolates the blend: white times red keeps red,
        // green falls to 0 (within 2) and alpha stays 0x80 (within 1).
        hair.changeStickerBitmap(soft);
        hair.applyColorFilter("#FF0000");
        int edge = shown(hair.image).getPixel(1, 1);
        assertEquals(0x80, Color.alpha(edge), 1);
        assertEquals(0, Color.green(edge), 2);

        press(editor.bHairOpacity);
        // 51 / 255 = 0.2, the opacity the sticker reports; no toast shows that a hair sticker was
        // found to act on.
        editor.bSeekHairOpacity.setProgress(51);
        assertEquals(0.2f, hair.getOpacity(), 0.001f);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void deletedHairLeavesColourAndOpacityAskingForOne() {
        EditActivity editor = open();
        press(editor.bText);
        TestMedia.tap(editor.rHairData, 0);
        ((MySticker) editor.HairStickerR.getChildAt(0)).btndel.performClick();
        assertEquals(0, editor.HairStickerR.getChildCount());

        // With the only hair deleted, each press adds exactly one "Select Hair" toast, so the
        // count after press i is i + 1.
        Runnable[] asks = {() -> press(editor.bHairColor), () -> press(editor.bHairOpacity)};
        for (int i = 0; i < asks.length; i++) {
            asks[i].run();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Select Hair", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachStickerCategoryListsItsOwnAndATapAddsOneThatFlipsAndDeletes() throws IOException {
        EditActivity editor = open();
        press(editor.bSticker);
        // Category n lists the files of asset folder Ss/Sn, so the id array keeps the same order
        // as n.
        int[] categories = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5, R.id.s6, R.id.s7, R.id.s8, R.id.s9};
        Postermaker_ClipArt sticker = null;
        for (int n = 1; n <= 9; n++) {
            editor.findViewById(categories[n - 1]).performClick();
            String[] own = editor.getAssets().list("Ss/S" + n);
            assertEquals(own.length, editor.rStickerList.getAdapter().getItemCount());
            // Tapping the last entry adds one sticker per category, so after category n the root
            // holds n children and the newest one is at n - 1.
            TestMedia.tap(editor.rStickerList, own.length - 1);
            assertEquals(n, editor.root.getChildCount());
            sticker = (Postermaker_ClipArt) editor.root.getChildAt(n - 1);
            assertTrue(shown(sticker.image).sameAs(asset("Ss/S" + n + "/" + own[own.length - 1])));
        }

        // The flip mirrors the image view with scale -1 rather than changing the bitmap.
        sticker.btnflp.performClick();
        assertEquals(-1f, sticker.image.getScaleX(), 0f);
        // Turned a quarter, a (-30, 40) drag on the scale handle is (40, 30) along the sticker.
        sticker.setRotation(90);
        // Sizes are captured before the drag because the new layout size is measured against them.
        int w = sticker.getWidth(), h = sticker.getHeight();
        // The DOWN at (0, 0) fixes the start point, and the MOVE's (-30, 40) is then the raw
        // screen delta.
        sticker.btnscl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        sticker.btnscl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -30, 40, 0));
        // Growth is twice the turned drag: 2 × 40 = 80 wide and 2 × 30 = 60 high, within 2 px for
        // rounding.
        assertEquals(w + 80, sticker.getLayoutParams().width, 2);
        assertEquals(h + 60, sticker.getLayoutParams().height, 2);
        // Deleting the last of the nine stickers leaves eight in the root.
        sticker.btndel.performClick();
        assertEquals(8, editor.root.getChildCount());
    }

    @Test
    public void effectPutsItsLookupOnAndTheNoneThumbnailTakesItOff() throws IOException {
        EditActivity editor = open();
        press(editor.bFilter);
        List<String> effects = Arrays.asList(editor.listItem);
        int none = effects.indexOf("effects/thumb_effect_00001.png");
        TestMedia.tap(editor.rFilter, none);
        // Before any effect is chosen, picking the none thumbnail leaves no filter at all.
        assertNull(editor.gpuImageView.getFilter());

        TestMedia.tap(editor.rFilter, effects.indexOf("effects/thumb_effect_00002.png"));
        GPUImageFilterGroup group = (GPUImageFilterGroup) editor.gpuImageView.getFilter();
        // The effect is a group whose first member is a lookup filter holding the full-size
        // effects/effect_00002.png, not its thumbnail.
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) group.getFilters().get(0);
        assertTrue(lookup.getBitmap().sameAs(asset("effects/effect_00002.png")));

        TestMedia.tap(editor.rFilter, none);
        // Once an effect has been set, none installs a NoneFilter instead of returning to null, so
        // the two none checks expect different results.
        assertTrue(editor.gpuImageView.getFilter() instanceof NoneFilter);
    }

    @Test
    public void eachAdjustmentSetsItsFilterValueAndMovesItsLabel() {
        EditActivity editor = open();
        press(editor.bAdjust);
        View[] tools = {editor.bBrightness, editor.bContrast, editor.bClarity, editor.bTemperature,
                editor.bHighlight, editor.bShadows, editor.bVignette};
        SeekBar[] sliders = {editor.seekBrightess, editor.seekContrast, editor.seekClarity,
                editor.seekTemperature, editor.seekHighlight, editor.seekShadows, editor.seekVignette};
        TextView[] labels = {editor.tvslider1, editor.tvslider2, editor.tvslider3, editor.tvslider4,
                editor.tvslider5, editor.tvslider6, editor.tvslider7};
        // Steps run from 0 to 12 with 6 in the middle. Brightness and temperature labels show the
        // offset from 6 (12 shows "6", 0 shows "-6"); the others show the raw step.
        int[] steps = {12, 12, 12, 0, 1, 12, 5};
        String[] texts = {"6", "12", "12", "-6", "1", "12", "5"};
        for (int i = 0; i < 7; i++) {
            press(tools[i]);
            sliders[i].setProgress(steps[i]);
            // Margins trace as: step 12 gives 130 + 6 × 21 = 256, step 0 gives 4, step 1 gives 25
            // and step 5 gives 109.
            assertEquals(texts[i], labels[i].getText().toString());
            // 320 px screen, 30 px thumb: 21 px a step, 130 px at the middle step 6.
            assertEquals(130 + (steps[i] - 6) * 21, ((MarginLayoutParams) labels[i].getLayoutParams()).leftMargin);
        }

        // All seven tools share one filter group in fixed positions, from 0 for brightness to 6
        // for vignette, so every value set in the loop is still there at the end.
        List<?> f = ((GPUImageFilterGroup) editor.gpuImageView.getFilter()).getFilters();
        assertEquals(0.4f, value(f.get(0), "gamma"), 1e-5f);
        assertEquals(2.2f, value(f.get(1), "contrast"), 1e-5f);
        assertEquals(1.2f, value(f.get(2), "sharpness"), 1e-5f);
        assertEquals(3800f, value(f.get(3), "temperature"), 1e-5f);
        assertEquals(0.2f, value(f.get(4), "highlights"), 1e-5f);
        assertEquals(0.96f, value(f.get(5), "shadows"), 1e-5f);
        // A single vignette step of 5 sets both the start and the end of the vignette.
        assertEquals(0.3f, value(f.get(6), "vignetteStart"), 1e-5f);
        assertEquals(0.85f, value(f.get(6), "vignetteEnd"), 1e-5f);
    }

    @Test
    public void backgroundIsReblurredOrReplacedByColourPatternOrImage() throws IOException {
        EditActivity editor = open();
        press(editor.bBackground);
        press(editor.bBlur);
        // The blurred bitmap is kept before the slider moves; sameAs compares pixels, so any
        // change in the blur output counts.
        Bitmap blurred = shown(editor.bg_img);
        editor.bSeekBlurBg.setProgress(5);
        assertFalse(shown(editor.bg_img).sameAs(blurred));

        press(editor.bColor);
        // Entry 1 of the colour list sets a plain ColorDrawable as the image.
        TestMedia.tap(editor.rColorBgList, 1);
        assertEquals(0xFFFFEB3B, ((ColorDrawable) editor.bg_img.getDrawable()).getColor());

        press(editor.bImgBg);
        TestMedia.tap(editor.rImgBgList, 0);
        // An image pattern goes in as a repeating background, with the image drawable cleared so
        // that the background shows.
        assertNull(editor.bg_img.getDrawable());
        BitmapDrawable tiles = (BitmapDrawable) editor.bg_img.getBackground();
        assertEquals(Shader.TileMode.REPEAT, tiles.getTileModeY());
        assertTrue(tiles.getBitmap().sameAs(asset("BgData/ImgBg/pattern_1.png")));

        press(editor.bRadius);
        TestMedia.tap(editor.rRadiusColorBgList, 1);
        // Radius backgrounds are loaded as whole bitmaps into the image, here bg_2 for entry 1.
        assertTrue(shown(editor.bg_img).sameAs(asset("BgData/RadiusColorBg/bg_2.png")));
    }

    @Test
    public void eachFrameShapeGivesItsOwnSizeInsideTheCanvas() {
        EditActivity editor = open();
        press(editor.bRatio);
        int shapes = editor.rRatio.getAdapter().getItemCount();
        Set<String> sizes = new HashSet<>();
        // Walks from the last shape back to the first. Every shape must fit inside rMain, and the
        // set must end with one distinct size string per shape.
        for (int i = shapes - 1; i >= 0; i--) {
            TestMedia.tap(editor.rRatio, i);
            int w = editor.rMainMain.getWidth(), h = editor.rMainMain.getHeight();
            assertTrue(w > 0 && h > 0 && w <= editor.rMain.getWidth() && h <= editor.rMain.getHeight());
            sizes.add(w + "x" + h);
        }
        assertEquals(shapes, sizes.size());
        // Entry 8 must come out wider than tall and entry 9 taller than wide; entry 0 fills rMain
        // exactly.
        TestMedia.tap(editor.rRatio, 8);
        assertTrue("16:9", editor.rMainMain.getWidth() > editor.rMainMain.getHeight());
        TestMedia.tap(editor.rRatio, 9);
        assertTrue("9:16", editor.rMainMain.getWidth() < editor.rMainMain.getHeight());
        TestMedia.tap(editor.rRatio, 0);
        assertEquals(editor.rMain.getWidth() + "x" + editor.rMain.getHeight(),
                editor.rMainMain.getWidth() + "x" + editor.rMainMain.getHeight());
    }

    @Test
    public void sizeSliderInsetsThePicture() {
        EditActivity editor = open();
        press(editor.bSize);
        // Progress 100 takes 100 px off the width and places the picture 50 px down, an even 50 px
        // inset on each side; the settle lets that layout run.
        editor.seekSize.setProgress(100);
        settle();
        assertEquals(editor.rMainMain.getWidth() - 100, editor.r_Data.getWidth());
        assertEquals(50, editor.r_Data.getTop());
    }

    @Test
    public void borderColourShowsAroundThePictureAndFirstEntryRemovesIt() {
        EditActivity editor = open();
        press(editor.bBorder);
        TestMedia.tap(editor.rBorderColor, 12);
        MarginLayoutParams card = (MarginLayoutParams) editor.card.getLayoutParams();
        assertEquals(Arrays.asList(10, 10, 10, 10), Arrays.asList(card.leftMargin, card.topMargin, card.rightMargin, card.bottomMargin));
        int middle = editor.rMainMain.getHeight() / 2;
        // x = 5 lies inside the 10 px left margin, halfway down, so it reads the colour that entry
        // 12 set.
        assertEquals(0xFF00E676, draw(editor.rMainMain).getPixel(5, middle));

        TestMedia.tap(editor.rBorderColor, 0);
        assertEquals(0, card.leftMargin);
        // Entry 0 sets the margins back to 0, so x = 5 now falls on the picture.
        assertNotEquals(0xFF00E676, draw(editor.rMainMain).getPixel(5, middle));
    }

    @Test
    public void radiusSliderRoundsTheCorners() {
        EditActivity editor = open();
        press(editor.bRadiusMain);
        editor.seekRadius.setProgress(30);
        // The same slider value goes to both card and card1.
        assertEquals(30f, editor.card.getRadius(), 0f);
        assertEquals(30f, editor.card1.getRadius(), 0f);
    }

    @Test
    public void confirmedCaptionShowsOnThePictureAndAnEmptyOneHidesIt() {
        EditActivity editor = open();
        press(editor.bSnap);
        assertEquals(View.VISIBLE, editor.rSnapData.getVisibility());
        editor.editSnapData.setText("Summer");
        editor.imgDoneSnap.performClick();
        // Done hides the entry row and shows the typed text on the picture.
        assertEquals(View.GONE, editor.rSnapData.getVisibility());
        assertEquals(View.VISIBLE, editor.tSnapData.getVisibility());
        assertEquals("Summer", editor.tSnapData.getText().toString());

        press(editor.bSnap);
        editor.editSnapData.setText("");
        editor.imgDoneSnap.performClick();
        // Confirming empty text hides the caption view.
        assertEquals(View.GONE, editor.tSnapData.getVisibility());
    }

    @Test
    public void cropMenuShowsFlipAndRotateWhichTurnThePicture() {
        EditActivity editor = open();
        press(editor.bCropMain);
        assertEquals(View.VISIBLE, editor.llCropData.getVisibility());

        editor.bFlipH.performClick();
        // After the horizontal flip, red sits at the top right; after the vertical flip, at the
        // bottom right (x 150–299, y 200–399).
        assertEquals(Color.RED, editor.bm_main.getPixel(290, 10));
        assertEquals(Color.BLUE, editor.bm_main.getPixel(10, 10));
        editor.bFlipV.performClick();
        assertEquals(Color.RED, editor.bm_main.getPixel(290, 390));
        editor.bRotate.performClick();
        // A clockwise quarter turn maps (x, y) to (399 - y, x), which gives a 400 x 300 picture
        // with red at x 0–199, y 150–299, hence the red pixel at (10, 290).
        assertEquals(Arrays.asList(400, 300), Arrays.asList(editor.bm_main.getWidth(), editor.bm_main.getHeight()));
        assertEquals(Color.RED, editor.bm_main.getPixel(10, 290));
        // The rotated bitmap must be the very object the GPU view's filtered output returns.
        assertSame(editor.bm_main, editor.gpuImageView.getGPUImage().getBitmapWithFilterApplied());
    }
}
