/*
 * Builds a sticker view that the user can drag, resize, rotate, flip and delete inside a parent
 * RelativeLayout, which every getParent cast needs. Position and size live in the view's own
 * margin layout params. ACTION_DOWN stores the start values (basex/basey, basew/baseh,
 * margl/margt, pivx/pivy, startDegree) in shared fields, and the matching ACTION_MOVE reads them,
 * so each move needs a prior down on the same control. When freeze is set, drag, scale, rotate and
 * delete do nothing, but the flip button still works.
 */
package com.example.hairstylewoman.hairstyle.Activity.PImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.hairstylewoman.R;

public class Postermaker_ClipArt extends RelativeLayout {

    public String[] viewNames;
    public int imageViewIndex;
    public int imageIdCounter;
    public ImageView image;
    public String imageUri;
    public ImageButton btndel, btnrot, btnscl, btnflp;
    public LayoutInflater mInflater;
    public boolean freeze = false;
    public int pivx, pivy;
    public float startDegree;
    public int basex, basey;
    public RelativeLayout.LayoutParams layoutParams;
    public int baseh, basew;
    public int margl, margt;
    public int scaledHeight;
    public ImageView imgring;
    public int pos;
    public Bitmap originalBitmap;
    public Context cntx;
    public Bitmap shadowBitmap;
    public boolean isShadow;
    public RelativeLayout clip;
    public float opacity = 1;
    public RelativeLayout layGroup;
    public RelativeLayout layBg;

    /**
     * type 1 shows the given bitmap; any other value loads the image from uri, and the unused
     * argument may then be null.
     */
    public Postermaker_ClipArt(Context context, Bitmap bitmap, Uri uri, int type) {
        super(context);
        this.cntx = context;
        this.layGroup = this;

        this.basex = this.basey = this.pivx = this.pivy = 0;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInflater.inflate(R.layout.my_sticker_data, this, true);

        this.btndel = findViewById(R.id.del);
        this.btnrot = findViewById(R.id.rotate);
        this.btnscl = findViewById(R.id.scale);
        this.btnflp = findViewById(R.id.flip);
        this.imgring = findViewById(R.id.image);
        // Every sticker starts as a 250×250 pixel box.
        this.layoutParams = new RelativeLayout.LayoutParams(250, 250);
        layGroup.setLayoutParams(layoutParams);

        this.image = findViewById(R.id.clipart);

        if (type == 1) {
            this.image.setImageBitmap(bitmap);
        } else {
            this.image.setImageURI(uri);
        }

        // The tag starts at 0 and later holds the last tint passed to setColor.
        this.image.setTag(0);

        this.setOnTouchListener(new OnTouchListener() {

            // onDoubleTap returns false, and the detector is only fed ACTION_DOWN events.
            GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Handles reappear on any touch, even while frozen.
                showHandles();
                if (freeze)
                    return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        gestureDetector.onTouchEvent(event);
                        layGroup.bringToFront();
                        layGroup.performClick();
                        // Stores the offset from the finger to the top-left margin, so on move the
                        // grab point stays under the finger.
                        basex = (int) (event.getRawX() - layoutParams.leftMargin);
                        basey = (int) (event.getRawY() - layoutParams.topMargin);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();

                        layBg = (RelativeLayout) getParent();

                        // Each axis is checked on its own, and a move that breaks the limits is
                        // dropped for that axis only. For example, with width 250 and parent 1080,
                        // leftMargin is accepted only between -166 and 997, so at least about a
                        // third of the sticker stays inside.
                        if (x - basex > -(layGroup.getWidth() * 2 / 3)
                                && x - basex < (layBg.getWidth() - (layGroup.getWidth() / 3)))
                            layoutParams.leftMargin = x - basex;

                        if (y - basey > -(layGroup.getHeight() * 2 / 3)
                                && y - basey < (layBg.getHeight() - (layGroup.getHeight() / 3)))
                            layoutParams.topMargin = y - basey;

                        // Large negative right and bottom margins keep those edges from squeezing
                        // the view when it passes the parent's right or bottom side.
                        layoutParams.rightMargin = -9999999;
                        layoutParams.bottomMargin = -9999999;

                        layGroup.setLayoutParams(layoutParams);
                        break;
                }
                return true;
            }
        });

        this.btnscl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze)
                    return true;
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                layoutParams = (LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        basex = x;
                        basey = y;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Gives the direction of the drag from the touch-down point, from 0 to 360
                        // degrees.
                        float angle2 = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                        if (angle2 < 0) {
                            angle2 += 360;
                        }
                        int dx2 = x - basex;
                        int dy2 = y - basey;
                        // Projects the drag onto the sticker's own rotated axes. At rotation 0 a
                        // drag of (30,40) gives dx3=30 and dy3=40. At rotation 90 the same drag
                        // gives dx3=40 and dy3=-30, because the angle becomes about -37°.
                        int dx3 = (int) (Math.cos(Math.toRadians(angle2 - layGroup.getRotation())) * Math.sqrt(dx2 * dx2 + dy2 * dy2));
                        int dy3 = (int) (Math.sin(Math.toRadians(angle2 - layGroup.getRotation())) * Math.sqrt(dx2 * dx2 + dy2 * dy2));
                        // Both sides grow by the projected amount and the margin moves back by it,
                        // so the center stays put. For example, dx3=30 turns width 250 into 310
                        // and lowers leftMargin by 30.
                        int newWidth = basew + 2 * dx3;
                        int newHeight = baseh + 2 * dy3;
                        // Neither side can go to 150 pixels or below. A change that would do so is
                        // skipped, while the other side can still change.
                        if (newWidth > 150) {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = margl - dx3;
                        }
                        if (newHeight > 150) {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = margt - dy3;
                        }

                        layGroup.setLayoutParams(layoutParams);
                        // Fires any long-click listener after the resize, as setColor and
                        // resetImage also do after their changes.
                        layGroup.performLongClick();
                        break;
                }
                return true;
            }
        });
        this.btnrot.setOnTouchListener(new OnTouchListener() {
            // This buffer is reused on every event to get the parent's position on screen.
            int[] location = new int[2];

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze)
                    return true;
                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                layBg = (RelativeLayout) getParent();
                layBg.getLocationOnScreen(location);

                // Turns raw screen coordinates into the parent's space, where the margins are
                // measured.
                int x = (int) event.getRawX() - location[0];
                int y = (int) event.getRawY() - location[1];

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        startDegree = layGroup.getRotation();
                        // The pivot is the sticker's center in parent coordinates: its margin plus
                        // half its size.
                        pivx = layoutParams.leftMargin + (getWidth() / 2);
                        pivy = layoutParams.topMargin + (getHeight() / 2);
                        basex = x - pivx;
                        // The y axis is flipped so that up is positive for atan2.
                        basey = pivy - y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx1 = x - pivx;
                        int dy1 = pivy - y;
                        double angle1 = Math.toDegrees(Math.atan2(basey, basex));
                        double angle2 = Math.toDegrees(Math.atan2(dy1, dx1));
                        // Start angle minus current angle is positive for clockwise finger motion,
                        // which matches View rotation. For example, a move from the right (0°) to
                        // straight below (-90°) gives 90, which turns the sticker 90° clockwise.
                        // The fraction is cut to whole degrees.
                        int angleDiff = (int) (angle1 - angle2);
                        if (angleDiff < 0) {
                            angleDiff += 360;
                        }
                        // The sum is taken from the rotation at touch-down, and the modulo keeps
                        // the result below 360.
                        layGroup.setRotation((startDegree + angleDiff) % 360.0f);
                        break;
                }
                return true;
            }
        });


        this.btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!freeze) {
                    layBg = (RelativeLayout) getParent();
                    // The parent's click listener fires before this sticker is removed from the
                    // parent.
                    layBg.performClick();
                    layBg.removeView(layGroup);
                }
            }
        });

         this.btnflp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the inner image is mirrored; the handles and ring are not.
                if (image.getScaleX() == 1f) {
                    image.setScaleX(-1);
                } else {
                    image.setScaleX(1);
                }
            }
        });

    }

    /**
     * Each call gives the image the group id plus the counter, then moves the counter on, so
     * repeated calls give different ids.
     */
    public void setImageId() {
        image.setId(layGroup.getId() + imageIdCounter);
        imageIdCounter++;
    }

    public void hideHandles() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        btnflp.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    /**
     * Each output RGB channel is about the mean of the pixel's channels (0.33 each) plus that
     * channel of color as an offset on the 0–255 scale. For example, a gray pixel of 90 tinted
     * pure red comes out as about (255, 89, 89). Alpha is left unchanged.
     */
    public void setColor(int color) {
        this.image.getDrawable().setColorFilter(null);
        this.image.getDrawable().setColorFilter(
                new ColorMatrixColorFilter(
                        new float[]{0.33F, 0.33F, 0.33F, 0.0F, Color.red(color), 0.33F, 0.33F, 0.33F,
                                0.0F, Color.green(color), 0.33F, 0.33F, 0.33F, 0.0F, Color.blue(color),
                                0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
        this.image.setTag(color);
        layGroup.performLongClick();
    }

    /**
     * Clears originalBitmap and fires the long-click listener; the image on screen is left as is.
     */
    public void resetImage() {
        originalBitmap = null;


        layGroup.performLongClick();
    }


    public ImageView getImageView() {
        return image;
    }

    /**
     * Puts the sticker at a random margin within the parent size minus 400 on each axis. For
     * example, a 1080×1500 parent gives top in [0,1100) and left in [0,680). The parent must
     * already be laid out: with a height of 0 the range becomes (-400,0].
     */
    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        final int maxHeight = layBg.getHeight() - 400;
        final int maxWidth = layBg.getWidth() - 400;
        LayoutParams rp = (LayoutParams) layGroup.getLayoutParams();
        rp.topMargin = (int) (Math.random() * maxHeight);
        rp.leftMargin = (int) (Math.random() * maxWidth);
        layGroup.setLayoutParams(rp);
    }

    public void showHandles() {
        btndel.setVisibility(View.VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        btnflp.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /**
     * Reads the image view's alpha, not the opacity field.
     */
    public float getOpacity() {
        return this.image.getAlpha();
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }
}
