/*
 * Checks the editor's tick button. It builds a full composition of hair, sticker, colour
 * background and caption, saves it, then checks the file under DCIM/app name, its pixels and the
 * viewer it opens. count() scans every pixel, so the pixel checks use the caption's rectangle to
 * tell the caption's white from sticker frames and handles. A second test blocks the folder with a
 * plain file to force a failed write.
 */
package com.example.hairstylewoman;

import static com.example.hairstylewoman.EditorTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.example.hairstylewoman.hairstyle.Edit.EditActivity;
import com.example.hairstylewoman.hairstyle.ShowImg.ShowImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /** How many pixels of the colour lie inside (or outside) the rectangle. */
    static int count(Bitmap bitmap, int color, Rect rect, boolean inside) {
        // Visits every pixel once, so the cost is width × height getPixel calls; inside chooses
        // whether pixels in the rectangle or outside it are counted.
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color && rect.contains(x, y) == inside) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void tickSavesTheComposedPictureAsAPngUnderDcimAndShowsIt() {
        EditActivity editor = EditorTest.open();
        // Each panel is closed with its done button before the next opens, so the composition
        // holds the hair, one sticker, background entry 1 and the caption.
        press(editor.bText);
        TestMedia.tap(editor.rHairData, 0);
        press(editor.bHairColor);
        TestMedia.tap(editor.rHairColor, 0);
        press(editor.bHairDone);
        press(editor.bSticker);
        TestMedia.tap(editor.rStickerList, 0);
        press(editor.bDoneSticker);
        press(editor.bBackground);
        TestMedia.tap(editor.rColorBgList, 1);
        press(editor.bBgDone);
        press(editor.bSnap);
        editor.editSnapData.setText("Summer");
        press(editor.imgDoneSnap);
        // rMainMain coordinates; the saved PNG has rMainMain's width, so the same rectangle
        // locates the caption in the file.
        Rect caption = new Rect(editor.tSnapData.getLeft(), editor.tSnapData.getTop(),
                editor.tSnapData.getRight(), editor.tSnapData.getBottom());
        // On screen the stickers' white frames show outside the caption.
        assertTrue(count(EditorTest.draw(editor.rMainMain), Color.WHITE, caption, false) > 0);

        // The result is read only after idling the looper for 2 s, which runs whatever the click
        // posted.
        editor.ic_done.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        String app = editor.getString(R.string.app_name);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app);
        File[] files = folder.listFiles();
        // A fresh storage per test means the folder holds exactly the one new file.
        assertEquals(1, files.length);
        // The name is the app name, an underscore, eight digits, an underscore, six digits and
        // .png; Pattern.quote keeps regex characters in the app name literal.
        assertTrue(files[0].getName().matches(Pattern.quote(app) + "_\\d{8}_\\d{6}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        // Matching rMainMain's width shows that the file is the composed canvas, not the 300 px
        // source picture.
        assertEquals(editor.rMainMain.getWidth(), png.getWidth());
        // The yellow background beside the picture, the picture's blue, the tinted hair.
        assertEquals(0xFFFFEB3B, png.getPixel(png.getWidth() - 2, png.getHeight() - 2));
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() / 2 + 50, png.getHeight() - 20));
        // More than 100 pixels outside the caption carry the tinted hair colour checked in
        // EditorTest.
        assertTrue(count(png, 0xFF380905, caption, false) > 100);
        // White is the caption's alone: the handles and frames were hidden for the capture.
        assertTrue(count(png, Color.WHITE, caption, true) > 20);
        assertEquals(0, count(png, Color.WHITE, caption, false));

        Intent show = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), show.getComponent().getClassName());
        // The viewer gets the saved file's path in the "img" extra and must show a bitmap of the
        // same size.
        assertEquals(files[0].getPath(), show.getStringExtra("img"));
        ShowImgActivity viewer = Robolectric.buildActivity(ShowImgActivity.class, show).setup().get();
        Bitmap onScreen = EditorTest.shown((ImageView) viewer.findViewById(R.id.imgShow));
        assertEquals(png.getWidth(), onScreen.getWidth());
        assertEquals(png.getHeight(), onScreen.getHeight());
    }

    @Test
    public void failedWriteShowsTheProblemAndOpensNoViewer() throws IOException {
        EditActivity editor = EditorTest.open();
        // A file where the app's folder should be: the PNG can't be written under it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), editor.getString(R.string.app_name));
        // Creating DCIM first lets createNewFile succeed, and assertTrue confirms that a plain
        // file now holds the folder's name.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        editor.ic_done.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The failed save starts no viewer and leaves only the toast.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Some Problem", ShadowToast.getTextOfLatestToast());
    }
}
