/*
 * Shows a bitmap as a sticker inside a RelativeLayout and lets touches on its handle views move,
 * resize, stretch and rotate it, while public methods flip, tint, recolor, fade, place or delete
 * it. Gestures rewrite the sticker's LayoutParams margins and size, or its rotation. The listeners
 * share the base*, marg* and piv* fields, which each handle's ACTION_DOWN fills for its own
 * ACTION_MOVE to read. mainBitmap keeps the untinted image that flips and filters start from. The
 * parent must be a RelativeLayout, since most actions cast getParent() to one, and the freeze flag
 * blocks most edits.
 */
package com.example.hairstylewoman.hairstyle.C_S_Data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Image.ImageData.ImageList.CropData.ImageList.OtherData.Other_Data;
import com.Image.ImageData.ImageList.CropData.ImageUtils.EX_Data;
import com.Image.ImageData.ImageList.CropData.OtherData.ImgOtherData;
import com.example.hairstylewoman.R;

/**
 * A custom view that handles a sticker.
 * User can scale, rotate, move, flip, apply a color filter, adjust opacity and remove stickers
 */

public class MySticker extends RelativeLayout
{
    /**
     * Set to this view in the constructor, so the inner listener classes can reach the sticker
     * through it.
     */
    public RelativeLayout layGroup;
    /**
     * Refetched from getParent() before each use rather than held from construction.
     */
    public RelativeLayout layBg;
    public RelativeLayout btnXScale1,btnYScale1;
    public RelativeLayout btnXScale2,btnYScale2;
    public LayoutInflater mInflater;
    public ImageView      imgring, btnscl, btnrot, btndel, image;
    public Context        cntx;



    public int             basex, basey, basew, baseh, pivx, pivy, margl, marr, margt, marb;
    public float           startDegree;
    /**
     * Added to the layout's ID by setImageId and raised on each call, so each call gives the image
     * a new ID.
     */
    public int             idCounter = 0;
    /**
     * mainBitmap is the unfiltered source and is kept in step with flips. resultBitmap is the last
     * tinted copy from applyColorFilter and stays null until that method runs. originalBitmap is
     * only ever cleared here.
     */
    public Bitmap         mainBitmap,originalBitmap, resultBitmap;
    public String         StickerPath;
    public int imageID;
    /**
     * Last color string handed to applyColorFilter, or null if it was never called; getsColor
     * returns it.
     */
    public String sColor;

    /**
     * Called by delete and by the delete button after the sticker has been removed from its
     * parent; may be null.
     */
    public OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface DoubleTapListener{
        void onDoubleTap();
    }



    /**
     * Shared with all listeners. The handle listeners reload it from getLayoutParams on each
     * event, and setPosition writes into it directly.
     */
    public RelativeLayout.LayoutParams             layoutParams;

    /**
     * Inflates image_sticker into this view, finds the handles, sizes the sticker and wires one
     * listener per handle. The width is 120 dp and the height keeps the bitmap's aspect ratio,
     * computed in integer math before conversion: a 400x600 bitmap gives 600*120/400 = 180, so the
     * sticker starts at 120 by 180 dp. A bitmap of width zero makes that division throw.
     */
    public MySticker(Context context, Bitmap bitmap)
    {
        super(context);
        cntx = context;
        layGroup = this;

        basex = basey = pivx = pivy = 0;

        mInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        mInflater.inflate(R.layout.image_sticker, this, true);

        btndel = findViewById(R.id.del);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.sacle);
        imgring = findViewById(R.id.image);
        btnXScale1       = findViewById(R.id.h_scale);
        btnYScale1 = findViewById(R.id.v_scale);
        btnXScale2       = findViewById(R.id.h_scale2);
        btnYScale2 = findViewById(R.id.v_scale2);


        layoutParams = new RelativeLayout.LayoutParams(Other_Data.dpToPx(120), Other_Data.dpToPx(bitmap.getHeight()*120/bitmap.getWidth()));
        // Both starting margins come from EX_Data.width: the left one from width minus 250, the
        // top one from width minus 200, each halved.
        layoutParams.leftMargin = (EX_Data.width - 250)/2;
        layoutParams.topMargin = (EX_Data.width - 200)/2;
        layoutParams.alignWithParent = true;
        layGroup.setLayoutParams(layoutParams);


        image = findViewById(R.id.clipart);
        mainBitmap = bitmap;
        image.setImageBitmap(bitmap);
        // The tag starts at 0; setColor later replaces it with the chosen color int.
        image.setTag(0);

        // Handle touch to bring the sticker layout to front and drag it

        setOnTouchListener(new OnTouchListener() {

            // Only ACTION_DOWN events are passed to this detector, and its double-tap callback
            // returns false without acting.
            private final GestureDetector gestureDetector =
                    new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

            // Each touch shows the handles first, even when frozen. On ACTION_DOWN the sticker is
            // raised above its siblings and the finger's offset from the top-left margins is
            // stored. On ACTION_MOVE the margins are set to finger minus offset: DOWN at raw x 500
            // with leftMargin 200 gives basex 300, and a move to 550 sets leftMargin 250.
            // Returning true for every event keeps the MOVE events coming.
            public boolean onTouch(View v, MotionEvent event)
            {
                showHandles();
                if(freeze)	return true;

                switch( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        gestureDetector.onTouchEvent(event);
                        layGroup.bringToFront();
                        layGroup.performClick();
                        basex = (int) (event.getRawX() - layoutParams.leftMargin);
                        basey = (int) (event.getRawY() - layoutParams.topMargin);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int x = (int)event.getRawX();
                        int y = (int)event.getRawY();

                        layBg = (RelativeLayout) getParent();

                        // Each axis moves only while at least a third of the sticker stays inside
                        // the parent. With a width of 300, the left margin must stay above -200
                        // and below the parent width minus 100; outside that range the axis keeps
                        // its old margin.
                        if((x - basex)>-(layGroup.getWidth()*2/3) && (x-basex)<(layBg.getWidth()-layGroup.getWidth()/3)) {
                            layoutParams.leftMargin = x - basex;
                        }
                        if((y - basey)>-(layGroup.getHeight()*2/3) && (y - basey)<(layBg.getHeight()-layGroup.getHeight()/3)) {
                            layoutParams.topMargin = y - basey;
                        }
                        // Right and bottom margins are reset on each move to the same large
                        // negative value that setPosition also uses.
                        layoutParams.rightMargin = -9999999;
                        layoutParams.bottomMargin = -9999999;

                        layGroup.setLayoutParams(layoutParams);
                        break;
                }
                return true;
            }
        });

        // Handle the scale option
        btnscl.setOnTouchListener(new OnTouchListener() {


            // Corner handle: grows or shrinks both dimensions by the same amount and moves the
            // top-left margins back by half of it, so the center stays put. The drag is turned
            // into the view's rotated frame by subtracting getRotation from the drag angle.
            public boolean onTouch(View v, MotionEvent event) {
                if(freeze)	return freeze;

                int x = (int)event.getRawX();
                int y = (int)event.getRawY();

                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch((event.getAction() & MotionEvent.ACTION_MASK))
                {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        basex = x;
                        basey = y;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        marr = layoutParams.rightMargin;
                        marb = layoutParams.bottomMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                        if(angle < 0)	angle += 360;

                        // Worked at rotation 0 with a drag of (30, 40): scale is 50 and angle
                        // 53.13, so xscl = 50*0.6 = 30 and fscl = sqrt(900+1600)*0.8 = 40. Both
                        // sizes grow by 80 and both margins drop by 40.
                        double scale = Math.sqrt((x - basex) * (x - basex) + (y - basey) * (y - basey));
                        int xscl = (int) (scale * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                        // the vertical part is taken from the projected horizontal part and the vertical drag
                        int fscl = (int) (Math.sqrt((xscl * xscl) + (y - basey) * (y - basey)) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                        int basescl = 2*fscl;
                        int basescl1 = 2*fscl;

                        int newwidth  = basew + basescl ;
                        int newheight = baseh + basescl1;

                        // Each dimension is applied only when its new size is above 150 pixels;
                        // otherwise that dimension and its margin keep their last values.
                        if(newwidth>150){
                            layoutParams.width  = newwidth;
                            layoutParams.leftMargin = margl - fscl;
                        }
                        if(newheight>150){
                            layoutParams.height = newheight;
                            layoutParams.topMargin = margt - fscl;
                        }
                        layGroup.setLayoutParams(layoutParams);
                        // performLongClick fires after each resize, recolor or reset, so
                        // long-click listeners on the sticker hear of these changes.
                        layGroup.performLongClick();
                        break;
                }
                return true;
            }
        });

        // Handle the rotate option
        btnrot.setOnTouchListener(new OnTouchListener()
        {
            // Touch points are made relative to the parent via getLocationOnScreen, and y is
            // flipped (pivy - y) so angles run counterclockwise, as in atan2. On DOWN the pivot is
            // the sticker's center in parent coordinates, and the start vector runs from the pivot
            // to the finger. On MOVE the sticker turns by the angle from the start vector to the
            // current one, added to the rotation it had at DOWN.
            public boolean onTouch(View v, MotionEvent event)
            {
                if(freeze)	return freeze;

                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                layBg = (RelativeLayout) getParent();
                int[] locBg = new int[2];
                layBg.getLocationOnScreen(locBg);

                int x = (int)event.getRawX() - locBg[0];
                int y = (int)event.getRawY() - locBg[1];

                switch((event.getAction() & MotionEvent.ACTION_MASK))
                {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        startDegree = layGroup.getRotation();
                        pivx = getWidth()/2 + layoutParams.leftMargin;
                        pivy = getHeight()/2 + layoutParams.topMargin;
                        basex = x - pivx;
                        basey = pivy - y;

                        break;

                    case MotionEvent.ACTION_MOVE:

                        int xDest = x - pivx;
                        int yDest = pivy - y;

                        double angle1 = Math.atan2(basey, basex);
                        double angle2 = Math.atan2(yDest, xDest);

                        // A start vector of (100, 0) and a finger straight below the pivot give
                        // angle1 0 and angle2 -90, so rotBal is 90 and the sticker turns 90
                        // degrees clockwise from startDegree. The difference is truncated to whole
                        // degrees and folded into 0 to 359.
                        int rotBal = (int) (Math.toDegrees(angle1) - Math.toDegrees(angle2));
                        if(rotBal<0)
                            rotBal += 360;

                        // startDegree can itself be up to 359, so the sum reaches up to 718 before
                        // the modulo brings it back below 360.
                        layGroup.setRotation((startDegree + rotBal)%360);
                        break;
                }

                return true;
            }
        });

        // Handle the delete option
        btndel.setOnClickListener(new OnClickListener()
        {
            // Does nothing while frozen. Otherwise it clicks the parent, removes this sticker from
            // it and then notifies operationListener, the same steps as delete().
            public void onClick(View v)
            {
                if(!freeze)
                {
                    layBg = (RelativeLayout) getParent();
                    layBg.performClick();
                    layBg.removeView(layGroup);

                    if(operationListener!=null){
                        operationListener.onDeleteClick();
                    }
                }
            }
        });

        //horizontal
        btnXScale1.setOnTouchListener(new OnTouchListener() {


            // Right-edge stretch: yscl is the drag projected on the sticker's own x axis, and the
            // width becomes basew + yscl. The right edge follows the finger while the left margin
            // stays put. The 150-pixel check runs on basew + 2*yscl. At rotation 0, a drag 40 to
            // the right gives yscl 40 and a width of basew + 40.
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze) return freeze;

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        basex = x;
                        basey = y;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        marr = layoutParams.rightMargin;
                        marb = layoutParams.bottomMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                        if (angle < 0) angle += 360;

                        double scale = Math.sqrt((x - basex) * (x - basex) + (y - basey) * (y - basey));
                        int yscl = (int) (scale * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                        int xscl = (int) (Math.sqrt((yscl * yscl) + (y - basey) * (y - basey)) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                        int basescl = 2 * yscl;

                        int newwidth = basew + basescl;
                        if (newwidth > 150) {
                            layoutParams.width = newwidth - yscl;
                        }
                        layGroup.setLayoutParams(layoutParams);
                        layGroup.performLongClick();
                        break;
                }
                return true;
            }

        });
        //vertical
        btnYScale1.setOnTouchListener(new OnTouchListener() {


            // Bottom-edge stretch: xscl is the drag's component across the sticker's x axis, and
            // the height becomes baseh + xscl with the top margin unchanged. At rotation 0, a drag
            // 40 down gives angle 90, yscl 0 after truncation and xscl = sqrt(0 + 1600) * 1 = 40,
            // so the height grows by 40. The 150-pixel check uses baseh + 2*xscl.
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze) return freeze;

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        basex = x;
                        basey = y;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        marr = layoutParams.rightMargin;
                        marb = layoutParams.bottomMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                        if (angle < 0) angle += 360;

                        double scale = Math.sqrt((x - basex) * (x - basex) + (y - basey) * (y - basey));
                        int yscl = (int) (scale * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                        int xscl = (int) (Math.sqrt((yscl * yscl) + (y - basey) * (y - basey)) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                        int basescl1 = 2 * xscl;

                        int newheight = baseh + basescl1;
                        if (newheight > 150) {
                            layoutParams.height = newheight - xscl;
                        }
                        layGroup.setLayoutParams(layoutParams);
                        layGroup.performLongClick();
                        break;
                }
                return true;
            }

        });
        //horizontal
        btnXScale2.setOnTouchListener(new OnTouchListener() {


            // Left-edge stretch: raw coordinates are negated so a drag to the left counts as
            // positive. At rotation 0, a drag 40 to the left gives yscl 40, a width of basew + 40
            // and leftMargin margl - 40. The left edge follows the finger, and the right margin is
            // restored to its DOWN value.
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze) return freeze;

                int x = -(int) event.getRawX();
                int y = -(int) event.getRawY();

                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        basex = x;
                        basey = y;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        marr = layoutParams.rightMargin;
                        marb = layoutParams.bottomMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                        if (angle < 0) angle += 360;

                        double scale = Math.sqrt((x - basex) * (x - basex) + (y - basey) * (y - basey));
                        int yscl = (int) (scale * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                        int xscl = (int) (Math.sqrt((yscl * yscl) + (y - basey) * (y - basey)) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                        int basescl = 2 * yscl;

                        int newwidth = basew + basescl;
                        if (newwidth > 150) {
                            layoutParams.width = newwidth - yscl;
                            layoutParams.leftMargin = margl - yscl;
                            layoutParams.rightMargin = marr;

                        }
                        layGroup.setLayoutParams(layoutParams);
                        layGroup.performLongClick();
                        break;
                }
                return true;
            }

        });

        //vertical
        btnYScale2.setOnTouchListener(new OnTouchListener() {


            // Top-edge stretch, mirrored like the left handle. At rotation 0, a drag 40 up gives
            // xscl 40, a height of baseh + 40 and topMargin margt - 40. The bottom edge stays put,
            // and the bottom margin is restored from DOWN.
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze) return freeze;

                int x = -(int) event.getRawX();
                int y = -(int) event.getRawY();

                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        basex = x;
                        basey = y;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        marr = layoutParams.rightMargin;
                        marb = layoutParams.bottomMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                        if (angle < 0) angle += 360;

                        double scale = Math.sqrt((x - basex) * (x - basex) + (y - basey) * (y - basey));
                        int yscl = (int) (scale * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                        int xscl = (int) (Math.sqrt((yscl * yscl) + (y - basey) * (y - basey)) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                        int basescl1 = 2 * xscl;

                        int newheight = baseh + basescl1;
                        if (newheight > 150) {
                            layoutParams.height = newheight - xscl;
                            layoutParams.topMargin = margt - xscl;
                            layoutParams.bottomMargin = marb;

                        }
                        layGroup.setLayoutParams(layoutParams);
                        layGroup.performLongClick();
                        break;
                }
                return true;
            }

        });



    }

    /**
     * Mirrors left to right both the displayed bitmap and mainBitmap, so a later applyColorFilter,
     * which starts from mainBitmap, stays flipped. The displayed drawable must be a BitmapDrawable
     * for the cast, which setImageBitmap provides. resultBitmap itself is not mirrored. Does
     * nothing while frozen.
     */
    public void flipHorizontally(){

        if(freeze)	return;

        layBg = (RelativeLayout) getParent();
        layBg.performClick();

        Matrix mirrorY = new Matrix();
        mirrorY.preScale(-1, 1);

        Drawable d = image.getDrawable();
        Bitmap src = ((BitmapDrawable)d).getBitmap();

        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap dst = Bitmap.createBitmap(src, 0, 0, w, h, mirrorY, true);

        w = mainBitmap.getWidth();
        h = mainBitmap.getHeight();
        mainBitmap = Bitmap.createBitmap(mainBitmap,0,0,w,h,mirrorY,true);

        image.setImageBitmap(dst);

        invalidate();
    }

    /**
     * Programmatic counterpart of the delete button. Ignored while frozen; otherwise it clicks the
     * parent, leaves it, then notifies operationListener once removed.
     */
    public void delete()	{

        if(freeze)	return;

        layBg = (RelativeLayout) getParent();
        layBg.performClick();
        layBg.removeView(layGroup);

        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    /**
     * Same steps as flipHorizontally, but mirrors top to bottom with a (1, -1) scale.
     */
    public void flipVertically(){

        if(freeze)	return;

        layBg = (RelativeLayout) getParent();
        layBg.performClick();

        Matrix mirrorX = new Matrix();
        mirrorX.preScale(1, -1);

        Drawable d = image.getDrawable();
        Bitmap src = ((BitmapDrawable)d).getBitmap();
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, w, h, mirrorX, true);

        w = mainBitmap.getWidth();
        h = mainBitmap.getHeight();
        mainBitmap = Bitmap.createBitmap(mainBitmap,0,0,w,h,mirrorX,true);

        image.setImageBitmap(dst);

        invalidate();
    }

    /**
     * Tints by multiplying each channel of mainBitmap by the matching channel of color over 255.
     * For example, "#FF8000" keeps red, scales green by 128/255 and zeroes blue before the add
     * value of 1 is applied. Ignored while frozen; sColor is stored before drawing.
     */
    public void applyColorFilter(String color)
    {
        if(!freeze)
        {
            sColor	= color;
            layBg = (RelativeLayout) getParent();
            layBg.performClick();

            Bitmap src      = mainBitmap;
            // The filter draws mainBitmap onto a new empty bitmap, so mainBitmap stays unfiltered
            // and repeated calls do not build on each other. Color.parseColor throws on a string
            // it cannot read.
            resultBitmap    = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
            Paint paint     = new Paint();
            paint.setColorFilter(new LightingColorFilter(Color.parseColor(color), 1));
            Canvas canvas   = new Canvas(resultBitmap);
            canvas.drawBitmap(src, 0, 0, paint);

            image.setImageBitmap(resultBitmap);

            invalidate();
        }
    }

    public String getsColor(){
        return sColor;
    }

    /**
     * Swaps in a new source bitmap and shows it, so earlier flips are not carried over. The swap
     * itself is not blocked by freeze, but while frozen applyColorFilter returns early, so the new
     * bitmap then shows untinted.
     */
    public void changeStickerBitmap(Bitmap bitmap)
    {
        mainBitmap = bitmap;
        image.setImageBitmap(bitmap);

        // re-apply the color filter to keep the previous color
        if(resultBitmap != null)
            applyColorFilter(sColor);
    }

    /**
     * Hides every handle plus the ring; the body touch listener shows them again on the next
     * touch.
     */
    public void hideHandles()
    {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
        btnXScale1.setVisibility(INVISIBLE);
        btnYScale1.setVisibility(INVISIBLE);
        btnXScale2.setVisibility(INVISIBLE);
        btnYScale2.setVisibility(INVISIBLE);
    }

    /**
     * Sets a grey-based color matrix on the drawable: each output channel is 0.33 times the sum of
     * red, green and blue, plus that channel of col, with alpha kept. A pixel of (90, 120, 150)
     * gives 118.8 on each channel, so a col red of 100 makes red 218.8; results are clamped at
     * 255. The filter sits on top of whatever bitmap is shown, freeze is not checked, and the tag
     * records col.
     */
    public void setColor(int col)
    {
        image.getDrawable().setColorFilter(null);
        image.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[] {
                0.33f, 0.33f, 0.33f, 0, Color.red(col), 	 //change red
                0.33f, 0.33f, 0.33f, 0, Color.green(col),  //change green
                0.33f, 0.33f, 0.33f, 0, Color.blue(col),   //change blue
                0, 	   	  0,        0, 1, 0   //change alpha
        }));
        image.setTag(col);
        layGroup.performLongClick();
    }

    /**
     * Drops originalBitmap and fires performLongClick; the shown image and mainBitmap are left as
     * they are.
     */
    public void resetImage()
    {
        originalBitmap 	= null;
        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze)	{
        this.freeze = freeze;
    }

    /**
     * When true, dragging, resizing, rotating, deleting, flipping and applyColorFilter all return
     * early. setColor, opacity, setLocation and setPosition still work.
     */
    public boolean freeze = false;


    /**
     * Puts the sticker at a random top margin from 0 up to the parent height minus 400, and a
     * random left margin from 0 up to the parent width minus 400. A parent smaller than that can
     * give negative margins. Uses the view's current LayoutParams, not the field.
     */
    public void setLocation(){

        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(layoutParams);

    }

    public void showHandles(){
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
        btnXScale1.setVisibility(VISIBLE);
        btnYScale1.setVisibility(VISIBLE);
        btnXScale2.setVisibility(VISIBLE);
        btnYScale2.setVisibility(VISIBLE);
    }


    /**
     * Opacity applies only to the inner image view, so the handles are not faded with it.
     */
    public float getOpacity()  { return  image.getAlpha(); }
    public void setOpacity(float o) { image.setAlpha(o); }
    /**
     * Each call assigns a fresh ID: with a layGroup ID of 10, the first call returns 10 and the
     * next returns 11, and the image view takes that ID each time.
     */
    public int getImageID(){
        setImageId();
        return imageID; }
    public void setImageId(){
        imageID = layGroup.getId()+idCounter;
        image.setId(imageID);
        idCounter ++;
    }

    public ImageView getImageView(){
        return image;
    }
    public void setPath(String path){
        StickerPath = path;
    }
    public String getPath(){
        return StickerPath;
    }

    /**
     * Sizes the sticker to the given box plus 80 dp each way and moves it up and left by 40 dp, so
     * the box sits centered inside. The top also subtracts the status bar height reported by
     * ImgOtherData. Writes into the layoutParams field and hands it to setLayoutParams.
     */
    public void setPosition(int marginTop, int marginLeft, int height, int width) {
        layoutParams.height = Other_Data.dpToPx(80)+height;
        layoutParams.width = Other_Data.dpToPx(80)+width;
        layoutParams.topMargin = marginTop - Other_Data.dpToPx(40) - ImgOtherData.getInstance(getContext()).getStatusBarHeight(getContext());
        layoutParams.leftMargin = marginLeft - Other_Data.dpToPx(40);
        layoutParams.rightMargin = -9999999;
        layoutParams.bottomMargin = -9999999;

        layGroup.setLayoutParams(layoutParams);
    }
}
