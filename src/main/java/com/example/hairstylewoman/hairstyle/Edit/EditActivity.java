/*
 * Runs the photo editing screen: the bitmap left in FirstActivity.MainBitmapCropData is shown in a
 * GPUImageView over a blurred copy. The user can flip, rotate, crop, filter, adjust, resize, frame
 * and decorate it with stickers, hair overlays and a draggable caption. onCreate binds every view
 * and wires each bottom-bar button to open one tool panel and hide the rest. Effects and sliders
 * each install a fresh GPU filter on gpuImageView, and cropping round-trips through CropActivity
 * using BData statics and request code 112. The done button swaps in a filtered still, captures
 * rMainMain after a delay, saves it as a PNG and opens ShowImgActivity with its path.
 */
package com.example.hairstylewoman.hairstyle.Edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Image.ImageData.ImageList.CropData.ImageUtils.EX_Data;
import com.commit451.nativestackblur.NativeStackBlur;
import com.example.hairstylewoman.R;
import com.example.hairstylewoman.hairstyle.Activity.FirstActivity;
import com.example.hairstylewoman.hairstyle.Activity.PImg.Postermaker_ClipArt;
import com.example.hairstylewoman.hairstyle.AdapterBg.AdapterBgColor;
import com.example.hairstylewoman.hairstyle.AdapterBg.AdapterBgColorImg;
import com.example.hairstylewoman.hairstyle.AdapterBg.AdapterBgImg;
import com.example.hairstylewoman.hairstyle.AdapterBg.EffectAdapter;
import com.example.hairstylewoman.hairstyle.AdapterBg.HairAdapter;
import com.example.hairstylewoman.hairstyle.AdapterBg.HairColorAdapter;
import com.example.hairstylewoman.hairstyle.AdapterBg.ShapeAdapter;
import com.example.hairstylewoman.hairstyle.AdapterBg.StickerAdapter;
import com.example.hairstylewoman.hairstyle.HairstyleUtilsKt;
import com.example.hairstylewoman.hairstyle.C_S_Data.MySticker;
import com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.Crop.CropActivity;
import com.example.hairstylewoman.hairstyle.ShowImg.ShowImgActivity;
import com.example.hairstylewoman.hairstyle.Utils.BData;
import com.example.hairstylewoman.hairstyle.Utils.NoneFilter;
import com.example.hairstylewoman.hairstyle.interfc.OnClickData;
import com.example.hairstylewoman.hairstyle.interfc.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Holds all editor state in fields. The view references are looked up once in onCreate and then
 * read by the anonymous listeners and helper methods below. bm_main is the working photo that
 * flips, rotations and crops replace.
 */
public class EditActivity extends Activity {
    public ImageView bh_1;
    public ImageView imgDoneSnap;
    public ImageView imgCloseSnap;
    public LinearLayout stickerCategory1;
    public LinearLayout stickerCategory2;
    public LinearLayout stickerCategory3;
    public LinearLayout stickerCategory4;
    public LinearLayout stickerCategory5;
    public LinearLayout stickerCategory6;
    public LinearLayout stickerCategory7;
    public LinearLayout stickerCategory8;
    public LinearLayout stickerCategory9;
    public ImageView si_1;
    public ImageView si_2;
    public ImageView si_3;
    public ImageView si_4;
    public ImageView si_5;
    public ImageView si_6;
    public ImageView si_7;
    public ImageView si_8;
    public ImageView si_9;
    public ImageView ic_done;
    public ImageView bi_1;
    public ImageView bi_2;
    public ImageView bi_3;
    public ImageView bi_4;
    public ImageView bDoneSticker;
    public TextView t_1;
    public TextView t_2;
    public TextView t_3;
    public TextView t_4;
    public TextView t_5;
    public TextView t_6;
    public TextView t_7;
    public TextView t_8;
    public TextView t_9;
    public TextView t_10;
    public TextView t_11;
    public TextView bt_1;
    public TextView bt_2;
    public TextView bt_3;
    public TextView bt_4;
    public TextView tvslider1;
    public TextView tvslider2;
    public TextView tvslider3;
    public TextView tvslider4;
    public TextView tvslider5;
    public TextView tvslider6;
    public TextView tvslider7;
    public ImageView bg_img;
    public ImageView i_1;
    public ImageView i_2;
    public ImageView i_3;
    public ImageView i_4;
    public ImageView i_5;
    public ImageView i_6;
    public ImageView i_7;
    public ImageView i_8;
    public ImageView i_9;
    public ImageView i_10;
    public ImageView i_11;
    /**
     * Working photo shown by gpuImageView. Flip, rotate and crop results replace it, and every
     * re-blur of the background starts from it, so the blur follows the latest edit once the blur
     * slider moves.
     */
    public Bitmap bm_main;
    /**
     * Blurred copy of bm_main drawn in bg_img. It is built with radius 25 in onCreate and rebuilt
     * on every move of bSeekBlurBg. bBlur puts it back into bg_img after a colour background was
     * chosen.
     */
    public Bitmap bm_BG;
    public TextView tSnapData;
    public EditText editSnapData;
    public RelativeLayout rMain;
    public RelativeLayout rSnapData;
    public RelativeLayout rMainMain;
    public RelativeLayout rBC;
    public RecyclerView rRatio;
    public LinearLayout llSticker;
    public LinearLayout bSticker;
    public RecyclerView rStickerList;
    public CardView card;
    public CardView card1;
    public LinearLayout bFilter;
    public LinearLayout llFilter;
    public LinearLayout bAdjust;
    public LinearLayout llAdjust;
    public LinearLayout llAdjustMain;
    public LinearLayout llShowRatio;
    public LinearLayout bCropMain;
    public LinearLayout llCropData;
    public LinearLayout bBackground;
    public LinearLayout bSize;
    public LinearLayout llSize;
    public LinearLayout bBorder;
    public LinearLayout llBorder;
    public RecyclerView rBorderColor;
    public LinearLayout bRadiusMain;
    public LinearLayout llRadius;
    public LinearLayout bSnap;
    public LinearLayout bRatio;

    public LinearLayout bText;
    public SeekBar seekRadius;
    public SeekBar seekSize;
    public RecyclerView rFilter;
    public SeekBar bSeekBlurBg;
    public RelativeLayout r_Data;
    public GPUImageView gpuImageView;
    public RelativeLayout root;
    public RelativeLayout HairStickerR;
    public LinearLayout bBlur;
    public LinearLayout bColor;
    public LinearLayout bRadius;
    public LinearLayout bImgBg;
    public LinearLayout bBgDone;
    public LinearLayout lMainBottom;
    public LinearLayout lMainBackBg;
    public LinearLayout llBlurBg;
    public LinearLayout llColorBg;
    public LinearLayout llRadiusColorBg;
    public LinearLayout llImgBg;
    public RecyclerView rColorBgList;
    public RecyclerView rRadiusColorBgList;
    public RecyclerView rImgBgList;
    public LinearLayout bBrightness;
    public LinearLayout bContrast;
    public LinearLayout bClarity;
    public LinearLayout bTemperature;
    public LinearLayout bHighlight;
    public LinearLayout bShadows;
    public LinearLayout bVignette;
    public RelativeLayout rBrightness;
    public RelativeLayout rContrast;
    public RelativeLayout rClarity;
    public RelativeLayout rTemperature;
    public RelativeLayout rHighlight;
    public RelativeLayout rShadows;
    public RelativeLayout rVignette;
    public SeekBar seekBrightess;
    public SeekBar seekContrast;
    public SeekBar seekClarity;
    public SeekBar seekTemperature;
    public SeekBar seekHighlight;
    public SeekBar seekShadows;
    public SeekBar seekVignette;
    public ImageView i_a_1;
    public ImageView i_a_2;
    public ImageView i_a_3;
    public ImageView i_a_4;
    public ImageView i_a_5;
    public ImageView i_a_6;
    public ImageView i_a_7;
    public SeekBar bSeekHairOpacity;
    public RelativeLayout r1;
    private Animation slideDownAnimation, slideUpAnimation;
    public LinearLayout bCrop;
    public LinearLayout bFlipH;
    public LinearLayout bFlipV;
    public LinearLayout bRotate;
    public RoundedImageView imgD;
    // Hair
    public RelativeLayout rB01;
    public LinearLayout lMainHair;
    public LinearLayout llMainHair;
    public RecyclerView rHairColor;
    public RecyclerView rHairData;
    public LinearLayout bHairList;
    public LinearLayout llHairOpacity;
    public LinearLayout llHairColor;
    public MySticker selectedHair;
    public LinearLayout bHairOpacity;
    public LinearLayout bHairColor;
    public LinearLayout bHairDone;
    public ImageView bh_2;
    public ImageView bh_3;
    public TextView bTh_1;
    public TextView bTh_2;
    public TextView bth_3;
    /**
     * Screen width in pixels from getDisplayWidthPixels. Its half becomes center, which anchors
     * the value labels of the adjustment sliders.
     */
    private int widthScreen;
    /**
     * offsetY keeps the caption's last accepted vertical position between drags. touchStartX and
     * touchStartY hold where the finger went down, in the caption's own coordinates.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    private float touchStartX = 0;
    private float touchStartY = 0;
    private float translatedX;
    private float translatedY;
    private float deltaX;
    private float deltaY;
    private float zoomScale = 1.0f;
    /**
     * dis is the pixel gap between tick marks on the brightness slider, wthumb the thumb size in
     * pixels and center half the screen width. dis2 to dis7 hold the same gap for the other six
     * sliders, all computed from the same formula.
     */
    private int dis, wthumb, center;
    private int dis2;
    private int dis3;
    private int dis4;
    private int dis5;
    private int dis6;
    private int dis7;
    /**
     * Static cache filled by getDisplayMetrics while it is still 0. It lives for the whole
     * process, so every instance of this activity shares the first measurement.
     */
    private static int DisplayWidthPixels;
    private static int DisplayheightPixels;
    /**
     * Last hair overlay passed to setCurrentEdit.
     */
    public MySticker mCurrentView;
    public String[] listItem;
    public EffectAdapter effectAdapter;
    public String[] stickerList;
    public String[] stickerList2;
    public String[] stickerList3;
    public String[] stickerList4;
    public String[] stickerList5;
    public String[] stickerList6;
    public String[] stickerList7;
    public String[] stickerList8;
    public String[] stickerList9;
    public String[] stickerList10;
    public String[] bgImg;
    public String[] bgColor;
    /**
     * Corner radius last set by seekRadius. -1 means the slider was never moved, and ic_done then
     * leaves imgD's corner radius untouched.
     */
    public int cRadius = -1;
    /**
     * Colour resources offered as plain backgrounds. onClickBgColor indexes this array with the
     * tapped position, so the grid built from it must keep the same order.
     */
    public int[] c_list = {R.color.c1, R.color.c15,
            R.color.c2, R.color.c3, R.color.c4, R.color.c5,
            R.color.c6, R.color.c7, R.color.c8, R.color.c9,
            R.color.c10, R.color.c11, R.color.c12, R.color.c13
            , R.color.c14, R.color.c16, R.color.c17, R.color.c18,
            R.color.c19, R.color.c20, R.color.c21, R.color.c22, R.color.c23,
            R.color.c24, R.color.c25, R.color.c26, R.color.c27,
            R.color.c28, R.color.c29, R.color.c30, R.color.c31, R.color.c32,
            R.color.c33, R.color.c34, R.color.c35, R.color.c36,
            R.color.c37, R.color.c38, R.color.c39, R.color.c40};
    /**
     * 0 means no border; 1 means a colour from borderColors is in use.
     */
    public int borderMode = 0;
    /**
     * Border choices for rBorderColor. Position 0 is a drawable shown as the "none" tile.
     * clickBorder passes every other entry to getColor, so only colour resources belong after
     * position 0.
     */
    public int[] borderColors = {R.drawable.none_, R.color.d1, R.color.d2,
            R.color.d3, R.color.d4, R.color.d5, R.color.d6, R.color.d7,
            R.color.d8, R.color.d9, R.color.d10, R.color.d11,
            R.color.d12, R.color.d13, R.color.d14, R.color.d15, R.color.d16,
            R.color.d17, R.color.d18, R.color.c36, R.color.c37, R.color.c38
            , R.color.c39, R.color.c40};
    /**
     * Next view id for a Postermaker_ClipArt sticker. Each new sticker takes the current value and
     * increments it, so the ids run 1000, 1001, 1002 and so on.
     */
    public int count = 1000;
    public int borderColor;
    /**
     * Name of the chosen effect thumbnail as reported by EffectAdapter. The starting value is the
     * default entry that gpuEffect treats as "no effect".
     */
    public String filter = "thumb_effect_00001";
    /**
     * Becomes true the first time a real lookup effect is applied and is never reset. Until then
     * gpuEffect leaves the view's filter alone.
     */
    public boolean lookupFilterApplied;
    /**
     * One list instance handed to adapter2. Each sticker category tap clears and refills this same
     * object before passing it on.
     */
    public ArrayList<String> list = new ArrayList<>();
    /**
     * Thumbnails for the hair colour grid. onClickHairColor indexes setHairColor with the tapped
     * position, so position i here pairs with setHairColor[i]; both arrays hold 25 entries.
     */
    public int[] ColorDataHair = {R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3,
            R.drawable.thumb_4, R.drawable.thumb_5, R.drawable.thumb_6, R.drawable.thumb_7,
            R.drawable.thumb_8, R.drawable.thumb_9, R.drawable.thumb_10, R.drawable.thumb_11, R.drawable.thumb_12, R.drawable.thumb_13,
            R.drawable.thumb_14, R.drawable.thumb_15, R.drawable.thumb_16, R.drawable.thumb_17, R.drawable.thumb_18, R.drawable.thumb_19, R.drawable.thumb_20,
            R.drawable.thumb_21, R.drawable.thumb_22, R.drawable.thumb_23, R.drawable.thumb_24, R.drawable.thumb_25};
    /**
     * Asset paths of hair overlays. Each name gets the MainHair/ prefix in onCreate so
     * getBitmapFromAssets can open it directly.
     */
    public String[] HairListData;
    public OnItemClickListener onClickHairColor, clickBorder, clickRatio;
    /**
     * Colours passed to MySticker.applyColorFilter for the selected hair overlay, chosen by the
     * tapped position in the hair colour grid.
     */
    public String[] setHairColor = {"#f44336", "#e91e63", "#363f45", "#9b23af", "#6639b6", "#2095f2",
            "#00bbd3", "#009587", "#00bbd3", "#4bae4f", "#8ac249", "#ccdb38", "#fec006",
            "#fe9700", "#aa5747", "#5f7c8a", "#03a9f4", "#673ab7", "#28324e", "#571c56",
            "#2a7980", "#382514", "#fd7400", "#be1103", "#fcae88"};
    /**
     * Thumbnails for the ratio list. The tapped position goes to shapeData, which decides the
     * canvas size for each index.
     */
    public int[] shapeList = {R.drawable.s_1_1, R.drawable.s_2_1, R.drawable.s_1_2,
            R.drawable.s_3_2, R.drawable.s_2_3, R.drawable.s_4_3,
            R.drawable.s_3_4, R.drawable.s_5_7,
            R.drawable.s_16_9, R.drawable.s_9_16};
    public CardView ProgressLayout;
    public RelativeLayout r44;
    public StickerAdapter adapter2;
    public OnClickData click, onClickHairSticker;
    public OnItemClickListener onClickBgColor, onClickBgImg, onClickBgImgColor;
    public File mediaFile;
    public int stickersDialogCount = 0;
    /**
     * Degrees per rotate tap. bRotate sets it to 90 before every call, so each tap turns the
     * current bm_main a further quarter turn, and four taps bring it back to the starting
     * orientation.
     */
    public int rotationAngle = 0;

    /**
     * Builds the whole screen in one pass: binds views, lists the asset folders, sets the photo
     * and its blur, and registers every listener. The photo must already be in
     * FirstActivity.MainBitmapCropData, because gpuImageView and the blur use it right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Publishes the screen size in the static EX_Data fields. This class does not read them
        // back itself.
        EX_Data.width = metrics.widthPixels;
        EX_Data.height = metrics.heightPixels;

        // ---------------------------- Hair
        rB01 = findViewById(R.id.rB01);

        lMainHair = findViewById(R.id.lMainHair);
        llMainHair = findViewById(R.id.llMainHair);
        llHairOpacity = findViewById(R.id.llHairOpacity);
        llHairColor = findViewById(R.id.llHairColor);

        bSeekHairOpacity = findViewById(R.id.bSeekHairOpacity);

        rHairData = findViewById(R.id.rHairData);
        rHairColor = findViewById(R.id.rHairColor);

        bHairList = findViewById(R.id.bHairList);
        bHairOpacity = findViewById(R.id.bHairOpacity);
        bHairColor = findViewById(R.id.bHairColor);
        bHairDone = findViewById(R.id.bHairDone);

        bh_1 = findViewById(R.id.bh_1);
        bh_2 = findViewById(R.id.bh_2);
        bh_3 = findViewById(R.id.bh_3);

        bTh_1 = findViewById(R.id.bTh_1);
        bTh_2 = findViewById(R.id.bTh_2);
        bth_3 = findViewById(R.id.bth_3);
        // ---------------------------- Hair

        ProgressLayout = findViewById(R.id.ProgressLayout);
        r44 = findViewById(R.id.r44);
        ic_done = findViewById(R.id.ic_done);//Done btn

        r1 = findViewById(R.id.r1);

        rMain = findViewById(R.id.rMain);
        rMainMain = findViewById(R.id.rMainMain);
        rBC = findViewById(R.id.rBC);
        r_Data = findViewById(R.id.r_Data);
        bg_img = findViewById(R.id.bg_img);
        gpuImageView = findViewById(R.id.gp);
        imgD = findViewById(R.id.imgD);
        card = findViewById(R.id.card);
        card1 = findViewById(R.id.card1);

        //-------------Main menu
        lMainBottom = findViewById(R.id.lMainBottom);
        lMainBackBg = findViewById(R.id.lMainBackBg);
        llSticker = findViewById(R.id.llSticker);
        llFilter = findViewById(R.id.llFilter);
        llAdjustMain = findViewById(R.id.llAdjustMain);
        llAdjust = findViewById(R.id.llAdjust);
        llCropData = findViewById(R.id.llCropData);
        llBorder = findViewById(R.id.llBorder);
        rBorderColor = findViewById(R.id.rBorderColor);

        bBackground = findViewById(R.id.bBackground);//Bg
        bSticker = findViewById(R.id.bSticker);//Sticker
        bFilter = findViewById(R.id.bFilter);//Filter
        bCropMain = findViewById(R.id.bCropMain);//Crop
        bSnap = findViewById(R.id.bSnap);//Snap
        bRadiusMain = findViewById(R.id.bRadiusMain);//radius
        bBorder = findViewById(R.id.bBorder);//border
        bSize = findViewById(R.id.bSize);//Size
        bRatio = findViewById(R.id.bRatio);//Ratio
        llShowRatio = findViewById(R.id.llShowRatio);//Ratio
        rRatio = findViewById(R.id.rRatio);//ratio
        llRadius = findViewById(R.id.llRadius);//Radius
        llSize = findViewById(R.id.llSize);//Size
        seekRadius = findViewById(R.id.seekRadius);
        seekSize = findViewById(R.id.seekSize);

        bAdjust = findViewById(R.id.bAdjust);//Adjust

        bText = findViewById(R.id.bText);//Text
        //-------------Main menu

        rFilter = findViewById(R.id.rFilter);
        i_1 = findViewById(R.id.i_1);
        i_2 = findViewById(R.id.i_2);
        i_3 = findViewById(R.id.i_3);
        i_4 = findViewById(R.id.i_4);
        i_5 = findViewById(R.id.i_5);
        i_6 = findViewById(R.id.i_6);
        i_7 = findViewById(R.id.i_7);
        i_8 = findViewById(R.id.i_8);
        i_9 = findViewById(R.id.i_9);
        i_10 = findViewById(R.id.i_10);
        i_11 = findViewById(R.id.i_11);

        t_1 = findViewById(R.id.t_1);
        t_2 = findViewById(R.id.t_2);
        t_3 = findViewById(R.id.t_3);
        t_4 = findViewById(R.id.t_4);
        t_5 = findViewById(R.id.t_5);
        t_6 = findViewById(R.id.t_6);
        t_7 = findViewById(R.id.t_7);
        t_8 = findViewById(R.id.t_8);
        t_9 = findViewById(R.id.t_9);
        t_10 = findViewById(R.id.t_10);
        t_11 = findViewById(R.id.t_11);

        rFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        root = findViewById(R.id.root);
        HairStickerR = findViewById(R.id.HairStickerR);

        bBlur = findViewById(R.id.bBlur);
        bColor = findViewById(R.id.bColor);
        bRadius = findViewById(R.id.bRadius);
        bImgBg = findViewById(R.id.bImgBg);
        bBgDone = findViewById(R.id.bBgDone);
        bDoneSticker = findViewById(R.id.bDoneSticker);

        bi_1 = findViewById(R.id.bi_1);
        bi_2 = findViewById(R.id.bi_2);
        bi_3 = findViewById(R.id.bi_3);
        bi_4 = findViewById(R.id.bi_4);

        bt_1 = findViewById(R.id.bt_1);
        bt_2 = findViewById(R.id.bt_2);
        bt_3 = findViewById(R.id.bt_3);
        bt_4 = findViewById(R.id.bt_4);

        llBlurBg = findViewById(R.id.llBlurBg);
        llColorBg = findViewById(R.id.llColorBg);
        llRadiusColorBg = findViewById(R.id.llRadiusColorBg);
        llImgBg = findViewById(R.id.llImgBg);

        rColorBgList = findViewById(R.id.rColorBgList);
        rRadiusColorBgList = findViewById(R.id.rRadiusColorBgList);
        rImgBgList = findViewById(R.id.rImgBgList);

        bSeekBlurBg = findViewById(R.id.bSeekBlurBg);

        // ------------<>Sticker ----------
        rStickerList = findViewById(R.id.rStickerList);
        stickerCategory1 = findViewById(R.id.s1);
        stickerCategory2 = findViewById(R.id.s2);
        stickerCategory3 = findViewById(R.id.s3);
        stickerCategory4 = findViewById(R.id.s4);
        stickerCategory5 = findViewById(R.id.s5);
        stickerCategory6 = findViewById(R.id.s6);
        stickerCategory7 = findViewById(R.id.s7);
        stickerCategory8 = findViewById(R.id.s8);
        stickerCategory9 = findViewById(R.id.s9);
        si_1 = findViewById(R.id.si_1);
        si_2 = findViewById(R.id.si_2);
        si_3 = findViewById(R.id.si_3);
        si_4 = findViewById(R.id.si_4);
        si_5 = findViewById(R.id.si_5);
        si_6 = findViewById(R.id.si_6);
        si_7 = findViewById(R.id.si_7);
        si_8 = findViewById(R.id.si_8);
        si_9 = findViewById(R.id.si_9);

        // ------------Adjust All ----------
        bBrightness = findViewById(R.id.bBrightness);
        bContrast = findViewById(R.id.bContrast);
        bClarity = findViewById(R.id.bClarity);
        bTemperature = findViewById(R.id.bTemperature);
        bHighlight = findViewById(R.id.bHighlight);
        bShadows = findViewById(R.id.bShadows);
        bVignette = findViewById(R.id.bVignette);


        rBrightness = findViewById(R.id.rBrightness);
        rContrast = findViewById(R.id.rContrast);
        rClarity = findViewById(R.id.rClarity);
        rTemperature = findViewById(R.id.rTemperature);
        rHighlight = findViewById(R.id.rHighlight);
        rShadows = findViewById(R.id.rShadows);
        rVignette = findViewById(R.id.rVignette);

        seekBrightess = findViewById(R.id.seekBrightess);
        seekContrast = findViewById(R.id.seekContrast);
        seekClarity = findViewById(R.id.seekClarity);
        seekTemperature = findViewById(R.id.seekTemperature);
        seekHighlight = findViewById(R.id.seekHighlight);
        seekShadows = findViewById(R.id.seekShadows);
        seekVignette = findViewById(R.id.seekVignette);

        i_a_1 = findViewById(R.id.i_a_1);
        i_a_2 = findViewById(R.id.i_a_2);
        i_a_3 = findViewById(R.id.i_a_3);
        i_a_4 = findViewById(R.id.i_a_4);
        i_a_5 = findViewById(R.id.i_a_5);
        i_a_6 = findViewById(R.id.i_a_6);
        i_a_7 = findViewById(R.id.i_a_7);

        tvslider1 = findViewById(R.id.tvslider1);
        tvslider2 = findViewById(R.id.tvslider2);
        tvslider3 = findViewById(R.id.tvslider3);
        tvslider4 = findViewById(R.id.tvslider4);
        tvslider5 = findViewById(R.id.tvslider5);
        tvslider6 = findViewById(R.id.tvslider6);
        tvslider7 = findViewById(R.id.tvslider7);

        // ------------Adjust All ----------

        //new Crop
        bCrop = findViewById(R.id.bCrop);
        bFlipH = findViewById(R.id.bFlipH);
        bFlipV = findViewById(R.id.bFlipV);
        bRotate = findViewById(R.id.bRotate);
        //Snap
        tSnapData = findViewById(R.id.tSnapData);
        rSnapData = findViewById(R.id.rSnapData);
        imgCloseSnap = findViewById(R.id.imgCloseSnap);
        imgDoneSnap = findViewById(R.id.imgDoneSnap);
        editSnapData = findViewById(R.id.editSnapData);
        editSnapData.setBackgroundColor(Color.parseColor("#bb000000"));

        // At this point loadEffect only lists the effect thumbnails. The adapter is created later,
        // once rFilter has been laid out and has a height.
        loadEffect();

        // Needed before the tick-mark spacing and label offsets further down are computed.
        widthScreen = getDisplayWidthPixels(this);

        // The incoming photo arrives through a static field, not the intent, so it has to be set
        // before this activity starts.
        bm_main = FirstActivity.MainBitmapCropData;
        gpuImageView.setImage(bm_main);

        // Radius 25 gives the default blurred background. bSeekBlurBg later replaces it, using the
        // slider progress as the radius.
        bm_BG = NativeStackBlur.process(bm_main, 25);
        bg_img.setImageBitmap(bm_BG);

        bFlipH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flipBitmap type 2 mirrors left to right. The new bitmap replaces bm_main, so flips
                // and rotations build on each other.
                bm_main = flipBitmap(bm_main, 2);
                gpuImageView.setImage(bm_main);
            }
        });

        bFlipV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip type 1 mirrors top to bottom. As with the horizontal flip, the result
                // replaces bm_main.
                bm_main = flipBitmap(bm_main, 1);
                gpuImageView.setImage(bm_main);
            }
        });


        bRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotationAngle = 90;
                // A quarter turn swaps width and height. For example, 800 x 600 becomes 600 x 800,
                // and gpuImageView then shows a differently shaped image.
                bm_main = rotateBitmap(bm_main, rotationAngle);
                gpuImageView.setImage(bm_main);
            }
        });

        bCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap to crop travels through the static BData.bipCropData. The cropped
                // result comes back as BData.bipCropDone, read in onActivityResult under the same
                // request code 112.
                Intent intent = new Intent(EditActivity.this, CropActivity.class);
                BData.bipCropData = bm_main;
                startActivityForResult(intent, 112);
            }
        });

        bBgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the background tool. Its sub-panels are hidden, then rB01 slides back in
                // while lMainBackBg slides out and becomes GONE.
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llImgBg.setVisibility(View.GONE);
                viewSlideUpDown(rB01, lMainBackBg);
            }
        });

        bDoneSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sticker tool the same way, bringing the main bar rB01 back in place
                // of llSticker.
                lMainBackBg.setVisibility(View.GONE);
                viewSlideUpDown(rB01, llSticker);
            }
        });

        bBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every other tool panel so only the background tool can show, opens it on
                // the colour list, then slides lMainBackBg in as rB01 slides away.
                llRadiusColorBg.setVisibility(View.GONE);
                llImgBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);

                llColorBg.setVisibility(View.VISIBLE);
                viewSlideUpDown(lMainBackBg, rB01);

                // Marks this tool in the bottom bar. Every tool button calls the same pair with
                // its own icon and label.
                highlightMainIcon(i_3);
                highlightMainText(t_3);
            }
        });

        bSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker list is first set GONE and then slid in by viewSlideUpDown, which
                // makes it visible at once and animates rB01 away.
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);

                viewSlideUpDown(llSticker, rB01);
                // Prepares the background tool for its next opening: the blur panel slides away if
                // it is showing, and the colour list slides in if it is gone.
                GonBgAndShow(llColorBg, llBlurBg);
                highlightMainIcon(i_4);
                highlightMainText(t_4);
            }
        });

        bFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);

                llCropData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                // slideUp makes a panel visible only when its animation ends. The check stops a
                // second tap from restarting the animation on a panel that is already open.
                if (llFilter.getVisibility() != View.VISIBLE) {
                    slideUp(llFilter);
                }
                highlightMainIcon(i_1);
                highlightMainText(t_1);
            }
        });

        bCropMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                // The crop panel is shown, and CropActivity opens at once with the current
                // bm_main. bCrop and this button share request code 112, so both results land in
                // the same branch of onActivityResult.
                llCropData.setVisibility(View.VISIBLE);

                Intent intent = new Intent(EditActivity.this, CropActivity.class);
                BData.bipCropData = bm_main;
                startActivityForResult(intent, 112);

                highlightMainIcon(i_11);
                highlightMainText(t_11);
            }
        });

        bSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the caption editor and hides the placed caption while editing. imgDoneSnap
                // or imgCloseSnap close the editor again.
                tSnapData.setVisibility(View.GONE);
                rSnapData.setVisibility(View.VISIBLE);

                highlightMainIcon(i_10);
                highlightMainText(t_10);
            }
        });
        imgCloseSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is dismissed using rBC's window token; any view attached to this
                // window would serve. Closing discards the edit and also hides the placed caption.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rBC.getWindowToken(), 0);
                rSnapData.setVisibility(View.GONE);
                tSnapData.setVisibility(View.GONE);
            }
        });
        imgDoneSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rBC.getWindowToken(), 0);
                rSnapData.setVisibility(View.GONE);
                // Empty input removes the caption. Otherwise the typed text becomes the draggable
                // tSnapData label.
                if (editSnapData.getText().toString().isEmpty()) {
                    tSnapData.setVisibility(View.GONE);
                } else {
                    tSnapData.setText(editSnapData.getText().toString());
                    tSnapData.setVisibility(View.VISIBLE);
                }
            }
        });
        seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Both cards get the same radius, and cRadius keeps the value so ic_done can apply
                // it to imgD before saving.
                card.setRadius(i);
                card1.setRadius(i);
                cRadius = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        tSnapData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drags the caption vertically only. ACTION_DOWN returns true so the following
                // MOVE events reach this listener; every other action returns false.
                switch (event.getActionMasked()) {
                    // Single touch

                    case MotionEvent.ACTION_DOWN:
                        // Get the current x and y position of the View
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Calculate the distance between the current touch position and the initial touch position
                        deltaX = event.getX() - touchStartX;
                        deltaY = event.getY() - touchStartY;

                        // Calculate the new translated x and y position of the View
                        translatedX = offsetX + deltaX;
                        translatedY = offsetY + deltaY;

                        // Translate the View
                        if (translatedY > 0 && translatedY + v.getHeight() < rMain.getHeight()) {
                            v.animate()
                                    .y(translatedY)
                                    .setDuration(0)
                                    .start();

                            // Update the View's y position with the new translated position
                            offsetY = translatedY;
                        }
                        return true;
                }
                return false;
            }
        });
        // Adjust All
        bAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every other tool panel, slides the adjust menu in unless it is already
                // open, and marks the adjust entry in the bottom bar.
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llAdjustMain.getVisibility() != View.VISIBLE) {
                    slideUp(llAdjustMain);
                }
                highlightMainIcon(i_2);
                highlightMainText(t_2);
            }
        });
        // ---- Hair
        try {
            // AssetManager.list returns bare file names. If listing throws, the exception is
            // swallowed, HairListData stays null and the prefix step below is skipped.
            HairListData = getAssets().list("MainHair");
        } catch (Exception e) {
        }
        if (HairListData != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : HairListData) {
                // Each entry becomes a full asset path, so a file x.png in the folder becomes
                // MainHair/x.png.
                listTempNames.add("MainHair" + "/" + str);
            }
            HairListData = listTempNames.toArray(new String[0]);
        }

        bText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the hair tool: every other panel is hidden, and lMainHair slides in while
                // rB01 slides out.
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);

                viewSlideUpDown(lMainHair, rB01);
                highlightMainIcon(i_5);
                highlightMainText(t_5);
            }
        });
        bHairDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hair tool by swapping rB01 back in for lMainHair.
                viewSlideUpDown(rB01, lMainHair);
            }
        });
        bHairList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hair tool has three sub-panels: list, opacity and colour. Each of the three
                // buttons shows its own panel and hides the other two.
                llHairOpacity.setVisibility(View.GONE);
                llHairColor.setVisibility(View.GONE);
                llMainHair.setVisibility(View.VISIBLE);
                highlightHairIcon(bh_1);
                highlightHairText(bTh_1);
            }
        });
        bHairOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llHairOpacity.setVisibility(View.VISIBLE);
                llHairColor.setVisibility(View.GONE);
                llMainHair.setVisibility(View.GONE);
                // The opacity slider starts from the selected overlay's current value. For
                // example, opacity 0.5 gives 127.5, which the int cast turns into progress 127.
                if (selectedHair != null) {
                    bSeekHairOpacity.setMax(255); // If your opacity range is 0 to 255
                    bSeekHairOpacity.setProgress((int) (selectedHair.getOpacity() * 255)); // Scale the opacity to 0..255
                } else {
                    Toast.makeText(EditActivity.this, "Select Hair", Toast.LENGTH_SHORT).show();
                }
                highlightHairIcon(bh_2);
                highlightHairText(bTh_2);
            }
        });
        bHairColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llHairOpacity.setVisibility(View.GONE);
                llHairColor.setVisibility(View.VISIBLE);
                llMainHair.setVisibility(View.GONE);

                // The colour panel still opens with nothing selected. onClickHairColor checks
                // again when a colour is actually tapped.
                if (selectedHair == null) {
                    Toast.makeText(EditActivity.this, "Select Hair", Toast.LENGTH_SHORT).show();
                }
                highlightHairIcon(bh_3);
                highlightHairText(bth_3);
            }
        });
        // Every tap adds a new hair sticker, so several can be stacked. selectedHair tracks the one
        // that the opacity and colour controls act on.
        onClickHairSticker = new OnClickData() {
            @Override
            public void onItemClick(String path) {
                // Builds the overlay from the asset path the adapter reports. setCurrentEdit
                // records it in mCurrentView, and stickerOperations arranges for selectedHair to
                // be cleared if the user deletes it.
                final MySticker mySticker = new MySticker(getApplicationContext(), getBitmapFromAssets(path));
                setCurrentEdit(mySticker);
                selectedHair = mySticker;
                stickerOperations(mySticker);
                // Hair stickers go into HairStickerR, which is the only container hideHairHandles
                // scans.
                HairStickerR.addView(mySticker);

                mySticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an overlay hides the handles of every hair overlay, then shows
                        // its own and makes it the target of the opacity and colour controls.
                        hideHairHandles();
                        mySticker.showHandles();
                        selectedHair = mySticker;
                    }
                });
            }
        };
        // HairAdapter receives the prefixed path array and reports each tap through
        // onClickHairSticker. The grid has three columns.
        HairAdapter hairAdapter = new HairAdapter(this, HairListData, onClickHairSticker);
        rHairData.setHasFixedSize(true);
        rHairData.setLayoutManager(new GridLayoutManager(this, 3));
        rHairData.setAdapter(hairAdapter);

        onClickHairColor = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Position i indexes setHairColor, whose 25 entries line up with the 25
                // ColorDataHair thumbnails shown in rHairColor.
                if (selectedHair != null) {
                    selectedHair.applyColorFilter(setHairColor[i]);
                } else {
                    Toast.makeText(EditActivity.this, "Please Select Beard!", Toast.LENGTH_LONG).show();
                }
            }
        };
        // The max of 255 is set when the opacity panel opens with a selection. Progress 128 then
        // gives 128 / 255, about 0.502 opacity.
        bSeekHairOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Set the opacity based on the progress
                if (selectedHair != null) {
                    float opacity = progress / 255f; // Normalize the opacity between 0 and 1
                    selectedHair.setOpacity(opacity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        HairColorAdapter hairColorAdapter = new HairColorAdapter(this, onClickHairColor, ColorDataHair);
        rHairColor.setHasFixedSize(true);
        rHairColor.setLayoutManager(new GridLayoutManager(this, 3));
        rHairColor.setAdapter(hairColorAdapter);
        // Hair

        bRadiusMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every other tool panel and slides the radius slider in unless it is
                // already showing.
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llRadius.getVisibility() != View.VISIBLE) {
                    slideUp(llRadius);
                }
                highlightMainIcon(i_9);
                highlightMainText(t_9);
            }
        });

        bBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llBorder.getVisibility() != View.VISIBLE) {
                    // Same pattern as the other tool buttons: the border colour grid slides in
                    // only if it is not already visible.
                    slideUp(llBorder);
                }
                highlightMainIcon(i_8);
                highlightMainText(t_8);
            }
        });
        bRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                if (llShowRatio.getVisibility() != View.VISIBLE) {
                    // The ratio list of shape thumbnails slides in. Picking one calls shapeData
                    // through clickRatio.
                    slideUp(llShowRatio);
                }
                highlightMainIcon(i_6);
                highlightMainText(t_6);
            }
        });
        bSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llSize.getVisibility() != View.VISIBLE) {
                    // The size slider panel slides in. Its slider insets r_Data through equal
                    // margins.
                    slideUp(llSize);
                }
                highlightMainIcon(i_7);
                highlightMainText(t_7);
            }
        });
        seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Equal margins on r_Data shrink it from every side by half the progress. Progress
                // 40 gives 20 px on each edge, 40 px less in each dimension.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) r_Data.getLayoutParams();
                params.setMargins(i / 2, i / 2, i / 2, i / 2);
                r_Data.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Entry 0 of borderColors is a drawable, not a colour, so it is handled separately as
        // "no border".
        clickBorder = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (i == 0) {
                    borderMode = 0;
                    // Resets card's margins to 0, undoing the 10 px inset that a colour choice
                    // applies.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  card.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    card.setLayoutParams(params);
                } else {
                    // Records the choice for ic_done, insets card by 10 px on each side and gives
                    // card1 the chosen colour, so the border appears on screen before saving.
                    borderMode = 1;
                    borderColor = borderColors[i];

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
                    params.setMargins(10, 10, 10, 10);
                    card.setLayoutParams(params);
                    card1.setCardBackgroundColor(getResources().getColor(borderColors[i]));
                }
            }
        };

        bBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the blur panel and puts bm_BG back into bg_img, replacing any colour image
                // chosen before. If the panel is already showing, only the highlight runs.
                if (llBlurBg.getVisibility() != View.VISIBLE) {
                    llColorBg.setVisibility(View.GONE);
                    llRadiusColorBg.setVisibility(View.GONE);
                    llImgBg.setVisibility(View.GONE);

                    slideUp(llBlurBg);
                    bg_img.setImageBitmap(bm_BG);
                }
                highlightBgIcon(bi_1);
                highlightBgText(bt_1);
            }
        });
        bColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four background sub-panels, including llColorBg itself, and then shows
                // only the colour list.
                llImgBg.setVisibility(View.GONE);
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llBlurBg.setVisibility(View.GONE);

                llColorBg.setVisibility(View.VISIBLE);
                highlightBgIcon(bi_2);
                highlightBgText(bt_2);
            }
        });
        bRadius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset of the four background sub-panels, then only the radius colour list
                // is shown.
                llImgBg.setVisibility(View.GONE);
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llBlurBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.VISIBLE);
                highlightBgIcon(bi_3);
                highlightBgText(bt_3);
            }
        });
        bImgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset, then only the pattern image list is shown.
                llImgBg.setVisibility(View.GONE);
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llBlurBg.setVisibility(View.GONE);

                llImgBg.setVisibility(View.VISIBLE);
                highlightBgIcon(bi_4);
                highlightBgText(bt_4);
            }
        });
        onClickBgColor = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The colour resource becomes bg_img's image, replacing the blurred bitmap until
                // bBlur restores it.
                bg_img.setImageResource(c_list[i]);
            }
        };
        bSeekBlurBg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change re-blurs the full bm_main on the UI thread, using the
                // progress as the radius, so the background always follows the current photo.
                bm_BG = NativeStackBlur.process(bm_main, progress);
                bg_img.setImageBitmap(bm_BG);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The same AdapterBgColor class drives both the background colours and the border colours.
        // Only the array and the click listener differ, each in a four-column grid.
        AdapterBgColor adapterColor = new AdapterBgColor(this, c_list, onClickBgColor);
        rColorBgList.setHasFixedSize(true);
        rColorBgList.setLayoutManager(new GridLayoutManager(this, 4));
        rColorBgList.setAdapter(adapterColor);

        AdapterBgColor adapterBorder = new AdapterBgColor(this, borderColors, clickBorder);
        rBorderColor.setHasFixedSize(true);
        rBorderColor.setLayoutManager(new GridLayoutManager(this, 4));
        rBorderColor.setAdapter(adapterBorder);

        try {
            // Pattern backgrounds. The listing is prefixed with BgData/ImgBg/ below, and a failed
            // list leaves bgImg null.
            bgImg = getAssets().list("BgData/ImgBg");
        } catch (Exception e) {
        }
        if (bgImg != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : bgImg) {
                listTempNames.add("BgData/ImgBg/" + str);
            }
            bgImg = listTempNames.toArray(new String[0]);
        }

        try {
            // Colour-image backgrounds, listed and prefixed with BgData/RadiusColorBg/ in the same
            // way.
            bgColor = getAssets().list("BgData/RadiusColorBg");
        } catch (Exception e) {
        }
        if (bgColor != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : bgColor) {
                listTempNames.add("BgData/RadiusColorBg/" + str);
            }
            bgColor = listTempNames.toArray(new String[0]);
        }

        onClickBgImg = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The pattern tile repeats in both directions and is set as bg_img's background.
                // The image is cleared so the tiles are not covered.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getBitmapFromAssets(bgImg[i]));
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bg_img.setImageDrawable(null);
                bg_img.setBackgroundDrawable(bitmapDrawable);
            }
        };
        onClickBgImgColor = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Decodes the colour image near bg_img's current size. loadFromAsset picks a
                // power-of-two sample size, so the bitmap is not much larger than the view. bg_img
                // must already be laid out, or both sizes are 0.
                int h = bg_img.getHeight();
                int w = bg_img.getWidth();
                bg_img.setImageBitmap(loadFromAsset(EditActivity.this, new int[]{w, h}, bgColor[i]));
            }
        };
        AdapterBgImg adapterBgImg = new AdapterBgImg(this, bgImg, onClickBgImg);
        rImgBgList.setHasFixedSize(true);
        rImgBgList.setLayoutManager(new GridLayoutManager(this, 4));
        rImgBgList.setAdapter(adapterBgImg);

        AdapterBgColorImg adapterBgColorImg = new AdapterBgColorImg(this, bgColor, onClickBgImgColor);
        rRadiusColorBgList.setHasFixedSize(true);
        rRadiusColorBgList.setLayoutManager(new GridLayoutManager(this, 4));
        rRadiusColorBgList.setAdapter(adapterBgColorImg);

        try {
            // Each sticker folder is listed and prefixed the same way. A listing that throws
            // leaves that array null.
            stickerList = getAssets().list("Ss/S1");
        } catch (Exception e) {
        }
        if (stickerList != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList) {
                listTempNames.add("Ss/S1/" + str);
            }
            stickerList = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList2 = getAssets().list("Ss/S2");
        } catch (Exception e) {
        }
        if (stickerList2 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList2) {
                listTempNames.add("Ss/S2/" + str);
            }
            stickerList2 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList3 = getAssets().list("Ss/S3");
        } catch (Exception e) {
        }
        if (stickerList3 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList3) {
                listTempNames.add("Ss/S3/" + str);
            }
            stickerList3 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList4 = getAssets().list("Ss/S4");
        } catch (Exception e) {
        }
        if (stickerList4 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList4) {
                listTempNames.add("Ss/S4/" + str);
            }
            stickerList4 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList5 = getAssets().list("Ss/S5");
        } catch (Exception e) {
        }
        if (stickerList5 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList5) {
                listTempNames.add("Ss/S5/" + str);
            }
            stickerList5 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList6 = getAssets().list("Ss/S6");
        } catch (Exception e) {
        }
        if (stickerList6 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList6) {
                listTempNames.add("Ss/S6/" + str);
            }
            stickerList6 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList7 = getAssets().list("Ss/S7");
        } catch (Exception e) {
        }
        if (stickerList7 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList7) {
                listTempNames.add("Ss/S7/" + str);
            }
            stickerList7 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList8 = getAssets().list("Ss/S8");
        } catch (Exception e) {
        }
        if (stickerList8 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList8) {
                listTempNames.add("Ss/S8/" + str);
            }
            stickerList8 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList9 = getAssets().list("Ss/S9");
        } catch (Exception e) {
        }
        if (stickerList9 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList9) {
                listTempNames.add("Ss/S9/" + str);
            }
            stickerList9 = listTempNames.toArray(new String[0]);
        }
        try {
            stickerList10 = getAssets().list("Ss/S10");
        } catch (Exception e) {
        }
        if (stickerList10 != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String str : stickerList10) {
                listTempNames.add("Ss/S10/" + str);
            }
            stickerList10 = listTempNames.toArray(new String[0]);
        }

        stickerCategory1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category tap replaces the adapter's data with that folder's paths and
                // highlights the category's icon.
                list.clear();
                list.addAll(Arrays.asList(stickerList));
                adapter2.addData(list);
                highlightStickerCategory(si_1);
            }
        });
        stickerCategory2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList2));
                adapter2.addData(list);
                highlightStickerCategory(si_2);
            }
        });
        stickerCategory3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList3));
                adapter2.addData(list);
                highlightStickerCategory(si_3);
            }
        });
        stickerCategory4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList4));
                adapter2.addData(list);
                highlightStickerCategory(si_4);
            }
        });
        stickerCategory5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList5));
                adapter2.addData(list);
                highlightStickerCategory(si_5);
            }
        });
        stickerCategory6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList6));
                adapter2.addData(list);
                highlightStickerCategory(si_6);
            }
        });
        stickerCategory7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList7));
                adapter2.addData(list);
                highlightStickerCategory(si_7);
            }
        });
        stickerCategory8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList8));
                adapter2.addData(list);
                highlightStickerCategory(si_8);
            }
        });
        stickerCategory9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList9));
                adapter2.addData(list);
                highlightStickerCategory(si_9);
            }
        });

        click = new OnClickData() {
            @Override
            public void onItemClick(String path) {
                // Each tapped sticker becomes a new Postermaker_ClipArt added to root, drawn over
                // earlier ones. hideStickerHandles later finds them by type among root's children.
                Postermaker_ClipArt stickerView = new Postermaker_ClipArt(EditActivity.this, getBitmapFromAssets(path), null, 1);

                root.addView(stickerView);
                stickerView.setId(count++);

                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any sticker hides the handles of every sticker in root and
                        // resets stickersDialogCount.
                        hideStickerHandles();
                        stickersDialogCount = 0;
                    }
                });
            }

        };
        // adapter2 is created only here, after the category listeners. Those listeners use it only
        // when clicked, so it already exists by then.
        adapter2 = new StickerAdapter(this, click);//call interface here
        rStickerList.setHasFixedSize(true);
        rStickerList.setLayoutManager(new GridLayoutManager(this, 3));
        rStickerList.setAdapter(adapter2);

        // The sticker grid opens with the first folder's stickers.
        list.addAll(Arrays.asList(stickerList));
        adapter2.addData(list);

        bBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each adjust button shows llAdjust and starts its own panel's slide-in unless it
                // is already visible. ShowAdjust then leaves only that panel visible.
                llAdjust.setVisibility(View.VISIBLE);

                if (rBrightness.getVisibility() != View.VISIBLE) {
                    slideUp(rBrightness);
                }
                ShowAdjust(rBrightness);
                highlightAdjustIcon(i_a_1);
            }
        });
        bContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);

                if (rContrast.getVisibility() != View.VISIBLE) {
                    slideUp(rContrast);
                }
                ShowAdjust(rContrast);

                highlightAdjustIcon(i_a_2);
            }
        });
        bClarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);

                if (rClarity.getVisibility() != View.VISIBLE) {
                    slideUp(rClarity);
                }
                ShowAdjust(rClarity);

                highlightAdjustIcon(i_a_3);
            }
        });
        bTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);

                if (rTemperature.getVisibility() != View.VISIBLE) {
                    slideUp(rTemperature);
                }
                ShowAdjust(rTemperature);

                highlightAdjustIcon(i_a_4);
            }
        });
        bHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);

                if (rHighlight.getVisibility() != View.VISIBLE) {
                    slideUp(rHighlight);
                }
                ShowAdjust(rHighlight);

                highlightAdjustIcon(i_a_5);
            }
        });
        bShadows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);

                if (rShadows.getVisibility() != View.VISIBLE) {
                    slideUp(rShadows);
                }
                ShowAdjust(rShadows);

                highlightAdjustIcon(i_a_6);
            }
        });
        bVignette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);

                if (rVignette.getVisibility() != View.VISIBLE) {
                    slideUp(rVignette);
                }
                ShowAdjust(rVignette);

                highlightAdjustIcon(i_a_7);
            }
        });

        // The same small slider bitmap is scaled to a 30 dp square for every thumb and reused for
        // the tick marks.
        final Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
        // At density 3.0 this is 90 px, the thumb size used in the spacing examples here.
        wthumb = dip2px(this, 30);

        seekBrightess.setThumb(new BitmapDrawable(getResources(), resizeBitmap(thumb, wthumb, wthumb)));
        seekContrast.setThumb(new BitmapDrawable(getResources(), resizeBitmap(thumb, wthumb, wthumb)));
        seekClarity.setThumb(new BitmapDrawable(getResources(), resizeBitmap(thumb, wthumb, wthumb)));
        seekTemperature.setThumb(new BitmapDrawable(getResources(), resizeBitmap(thumb, wthumb, wthumb)));
        seekHighlight.setThumb(new BitmapDrawable(getResources(), resizeBitmap(thumb, wthumb, wthumb)));
        seekShadows.setThumb(new BitmapDrawable(getResources(), resizeBitmap(thumb, wthumb, wthumb)));
        seekVignette.setThumb(new BitmapDrawable(getResources(), resizeBitmap(thumb, wthumb, wthumb)));

        int w = widthScreen;
        center = w / 2;

        // The usable track is the screen width minus one thumb width on each side, split into 12
        // gaps for 13 marks. At 1080 px with a 90 px thumb that is 900 / 12 = 75 px per step.
        // applyAdjustments relies on this spacing to place the labels.
        dis = (w - (wthumb * 2)) / 12;
        // The other six sliders repeat the same step, so all seven panels share one layout.
        dis2 = (w - (wthumb * 2)) / 12;
        dis3 = (w - (wthumb * 2)) / 12;
        dis4 = (w - (wthumb * 2)) / 12;
        dis5 = (w - (wthumb * 2)) / 12;
        dis6 = (w - (wthumb * 2)) / 12;
        dis7 = (w - (wthumb * 2)) / 12;
        // Tick marks are a third of the thumb size and sit just below the thumb row. With wthumb
        // 90, hh is 30 and the top margin b is 120.
        int hh = wthumb / 3;
        int b = wthumb + hh;
        // every slider's tick marks start from the same left offset
        int start = wthumb - hh / 2;
        // Subtracting half a mark from wthumb centres the first mark on wthumb. With the example
        // numbers the 13 marks start at 75, 150, ... 975 px, so their centres run from 90 to 990,
        // matching the track from wthumb to w - wthumb.
        int cu1 = start;

        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hh, hh);
            lp.setMargins(cu1, b, 0, 0);
            ImageView vMark = new ImageView(this);
            vMark.setLayoutParams(lp);
            vMark.setImageBitmap(thumb);
            rBrightness.addView(vMark);
            cu1 = dis + cu1;
        }
        cu1 = start;
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hh, hh);
            lp.setMargins(cu1, b, 0, 0);
            ImageView vMark = new ImageView(this);
            vMark.setLayoutParams(lp);
            vMark.setImageBitmap(thumb);
            rContrast.addView(vMark);
            cu1 = dis2 + cu1;
        }
        cu1 = start;
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hh, hh);
            lp.setMargins(cu1, b, 0, 0);
            ImageView vMark = new ImageView(this);
            vMark.setLayoutParams(lp);
            vMark.setImageBitmap(thumb);
            rClarity.addView(vMark);
            cu1 = dis3 + cu1;
        }
        cu1 = start;
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hh, hh);
            lp.setMargins(cu1, b, 0, 0);
            ImageView vMark = new ImageView(this);
            vMark.setLayoutParams(lp);
            vMark.setImageBitmap(thumb);
            rTemperature.addView(vMark);
            cu1 = dis4 + cu1;
        }
        cu1 = start;
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hh, hh);
            lp.setMargins(cu1, b, 0, 0);
            ImageView vMark = new ImageView(this);
            vMark.setLayoutParams(lp);
            vMark.setImageBitmap(thumb);
            rHighlight.addView(vMark);
            cu1 = dis5 + cu1;
        }
        cu1 = start;
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hh, hh);
            lp.setMargins(cu1, b, 0, 0);
            ImageView vMark = new ImageView(this);
            vMark.setLayoutParams(lp);
            vMark.setImageBitmap(thumb);
            rShadows.addView(vMark);
            cu1 = dis6 + cu1;
        }
        cu1 = start;
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hh, hh);
            lp.setMargins(cu1, b, 0, 0);
            ImageView vMark = new ImageView(this);
            vMark.setLayoutParams(lp);
            vMark.setImageBitmap(thumb);
            rVignette.addView(vMark);
            cu1 = dis7 + cu1;
        }

        // The marks were added as later children and so draw above the sliders. bringToFront lifts
        // these four sliders back over their marks.
        seekBrightess.bringToFront();
        seekContrast.bringToFront();
        seekClarity.bringToFront();
        seekTemperature.bringToFront();

        // Every slider calls applyAdjustments, which rebuilds the whole filter from all seven
        // slider positions, not just the one that moved.
        seekBrightess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekClarity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekHighlight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekShadows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekVignette.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Tapping the canvas area closes an open background or sticker panel and brings rB01 back.
        rBC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lMainBackBg.getVisibility() == View.VISIBLE) {
                    viewSlideUpDown(rB01, lMainBackBg);
                }
                if (llSticker.getVisibility() == View.VISIBLE) {
                    viewSlideUpDown(rB01, llSticker);
                }
            }
        });

        // A tapped ratio position goes straight to shapeData.
        clickRatio = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                shapeData(i);
            }
        };

        ShapeAdapter shapeAdapter = new ShapeAdapter(this, clickRatio, shapeList);
        rRatio.setHasFixedSize(true);
        rRatio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rRatio.setAdapter(shapeAdapter);

        // Creates the app-named folder at the external storage root up front. mkdirs is tried as
        // well when mkdir alone did not create it, such as when a parent is missing.
        File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getString(R.string.app_name));
        photoFile.mkdir();
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }

        ic_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles are hidden before the capture so they do not appear in the saved image.
                // ProgressLayout stays up until the save finishes or fails.
                hideHairHandles();
                ProgressLayout.setVisibility(View.VISIBLE);
                hideStickerHandles();

                // Takes the photo with the current GPU filter applied as an ordinary bitmap and
                // shows it in imgD. imgD replaces gpuImageView and card1 in the capture.
                Bitmap bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                imgD.setImageBitmap(bitmap);
                imgD.setVisibility(View.VISIBLE);

                gpuImageView.setVisibility(View.GONE);
                card1.setVisibility(View.GONE);

                // borderMode and borderColor come from clickBorder. With no border chosen, imgD's
                // border is cleared.
                if (borderMode != 0) {
                    imgD.setBorderWidth(R.dimen.wi);
                    imgD.setBorderColor(getResources().getColor(borderColor));
                } else {
                    imgD.setBorderWidth(0f);
                    imgD.setBorderColor(Color.TRANSPARENT);
                }
                if (cRadius != -1) {
                    imgD.setCornerRadius(cRadius);
                }
                imgD.setImageBitmap(bitmap);
                // The 1500 ms delay gives the view swap time to be laid out and drawn before
                // rMainMain is captured.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rMainMain.setDrawingCacheEnabled(true);
                            rMainMain.buildDrawingCache();
                            // getBitmapFromView renders rMainMain, as currently drawn, into a new
                            // bitmap of its size.
                            Bitmap finalBitmap = getBitmapFromView(rMainMain);
                            // The file name is the app name, an underscore, a yyyyMMdd_HHmmss
                            // timestamp and .png. If bitmapToFile fails it returns null and
                            // finishes the activity, so the toString below throws and the catch
                            // reports the problem.
                            File photoFile = bitmapToFile(EditActivity.this, finalBitmap, getResources().getString(R.string.app_name) + "_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + ".png", false);

                            Intent main = new Intent(EditActivity.this, ShowImgActivity.class);
                            main.putExtra("img", photoFile.toString());
                            startActivity(main);
                            // The viewer is started with the saved file path, then this activity
                            // finishes.
                            finish();
                            Toast.makeText(EditActivity.this, "Image Save", Toast.LENGTH_SHORT).show();
                            ProgressLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Toast.makeText(EditActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
                            ProgressLayout.setVisibility(View.GONE);
                            finish();
                        }
                    }
                }, 1500);
            }
        });

    }   // oCreate End

    /**
     * Restores the live editing views that ic_done swapped out, so returning to this screen shows
     * gpuImageView and card1 again instead of the still imgD. On first start it sets the same
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        gpuImageView.setVisibility(View.VISIBLE);
        card1.setVisibility(View.VISIBLE);
        imgD.setVisibility(View.GONE);
    }


    /**
     * Only a successful crop under request code 112 is handled; a cancelled crop leaves bm_main
     * unchanged. deleteImage clears the GPU image before the cropped bitmap becomes the new
     * bm_main.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 112) {
                gpuImageView.getGPUImage().deleteImage();
                bm_main = BData.bipCropDone;
                gpuImageView.setImage(bm_main);
            }
        }
    }

    /**
     * Only Postermaker_ClipArt children of root are affected. Hair stickers are handled by
     * hideHairHandles.
     */
    public void hideStickerHandles() {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Postermaker_ClipArt) {
                ((Postermaker_ClipArt) root.getChildAt(i)).hideHandles();
            }
        }
    }

    /**
     * Installs the chosen lookup effect on gpuImageView. setFilter replaces the current filter, so
     * an effect and the group from applyAdjustments do not combine: the one set last is what
     * shows.
     */
    public void gpuEffect() {
        try {
            GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
            if (!filter.contains("thumb_effect_00001")) {
                // Every effect except the default loads its lookup image. Removing thumb_ from the
                // path turns effects/thumb_X.png into effects/X.png, and the image is decoded near
                // 512 x 512.
                GPUImageLookupFilter gpuImageLookupFilter = new GPUImageLookupFilter();
                gpuImageLookupFilter.setBitmap(loadFromAsset(this, new int[]{512, 512}, filter.replace("thumb_", "")));
                gpuImageFilterGroup.addFilter(gpuImageLookupFilter);
                lookupFilterApplied = true;
            }
            // Picking the default effect before any other leaves the filter as it is. After a real
            // effect has been applied, it installs NoneFilter instead.
            if (lookupFilterApplied) {
                if (filter.contains("thumb_effect_00001.png")) {
                    gpuImageView.setFilter(new NoneFilter());
                    gpuImageView.requestRender();
                } else {
                    gpuImageView.setFilter(gpuImageFilterGroup);
                    gpuImageView.requestRender();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the effects asset folder, keeps only names containing thumb_ as full paths, and defers
     * building EffectAdapter until rFilter has a height.
     */
    public void loadEffect() {
        try {
            listItem = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listItem != null) {
            ArrayList<String> listTempNames = new ArrayList<>();
            for (String f : listItem) {
                if (f.contains("thumb_")) {
                    listTempNames.add("effects/" + f);
                }
            }
            listItem = listTempNames.toArray(new String[0]);
            // EffectAdapter takes rFilter's measured height, so creation waits for the first
            // layout pass. The listener removes itself so this runs once. effectClick must come
            // after setAdapter because it uses effectAdapter.
            rFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    effectAdapter = new EffectAdapter(listItem, EditActivity.this, rFilter.getHeight());
                    rFilter.setAdapter(effectAdapter);
                    effectClick();
                }
            });
        }
    }

    /**
     * Must run only after effectAdapter exists. Each tapped effect name is stored in filter, and
     * gpuEffect applies it.
     */
    public void effectClick() {
        effectAdapter.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, String effectName) {
                filter = effectName;
                gpuEffect();
            }
        });
    }

    /**
     * Passes si_1 to si_8 to tintImage with R.color.s03, gives si_9 that colour as a filter, and
     * then filters the chosen icon with R.color.s1. That last call must come last, because the
     * chosen icon is one of the nine.
     */
    public void highlightStickerCategory(ImageView icon) {
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_1);
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_2);
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_3);
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_4);
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_5);
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_6);
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_7);
        HairstyleUtilsKt.tintImage(this, R.color.s03, si_8);
        si_9.setColorFilter(getResources().getColor(R.color.s03));
        icon.setColorFilter(getResources().getColor(R.color.s1));
    }

    /**
     * Same reset-then-mark scheme for the four background icons: R.color.us1 for all, then
     * R.color.s1 for the chosen one.
     */
    public void highlightBgIcon(ImageView icon) {
        HairstyleUtilsKt.tintImage(this, R.color.us1, bi_1);
        HairstyleUtilsKt.tintImage(this, R.color.us1, bi_2);
        HairstyleUtilsKt.tintImage(this, R.color.us1, bi_3);
        bi_4.setColorFilter(getResources().getColor(R.color.us1));
        icon.setColorFilter(getResources().getColor(R.color.s1));
    }

    /**
     * Sets all four background labels to R.color.us1, then the chosen one to R.color.s1. The
     * chosen label must come last for the same reason.
     */
    public void highlightBgText(TextView text) {
        bt_1.setTextColor(getResources().getColor(R.color.us1));
        bt_2.setTextColor(getResources().getColor(R.color.us1));
        bt_3.setTextColor(getResources().getColor(R.color.us1));
        bt_4.setTextColor(getResources().getColor(R.color.us1));
        text.setTextColor(getResources().getColor(R.color.s1));
    }

    /**
     * Slides s_hide out if it is visible and s_c in if it is gone. Each view's visibility changes
     * only in its animation's end callback. The animations are stored in the shared
     * slideDownAnimation and slideUpAnimation fields, replacing earlier ones.
     */
    public void GonBgAndShow(View s_c, View s_hide) {
        if (s_hide.getVisibility() == View.VISIBLE) {
            slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_anim);
            s_hide.startAnimation(slideDownAnimation);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    s_hide.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (s_c.getVisibility() == View.GONE) {
            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_anim);
            s_c.startAnimation(slideUpAnimation);
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    s_c.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Resets the eleven bottom-bar icons to R.color.us1, then marks the chosen one with
     * R.color.s1. The chosen icon is one of them, so it must be handled last.
     */
    public void highlightMainIcon(ImageView cIco) {
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_1);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_2);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_3);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_4);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_5);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_6);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_7);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_8);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_9);
        HairstyleUtilsKt.tintImage(this, R.color.us1, i_10);
        i_11.setColorFilter(getResources().getColor(R.color.us1));
        cIco.setColorFilter(getResources().getColor(R.color.s1));
    }

    /**
     * Same scheme for the eleven bottom-bar labels: R.color.us1 for all, then R.color.s1 for the
     * chosen label.
     */
    public void highlightMainText(TextView tEx) {
        t_1.setTextColor(getResources().getColor(R.color.us1));
        t_2.setTextColor(getResources().getColor(R.color.us1));
        t_3.setTextColor(getResources().getColor(R.color.us1));
        t_4.setTextColor(getResources().getColor(R.color.us1));
        t_5.setTextColor(getResources().getColor(R.color.us1));
        t_6.setTextColor(getResources().getColor(R.color.us1));
        t_7.setTextColor(getResources().getColor(R.color.us1));
        t_8.setTextColor(getResources().getColor(R.color.us1));
        t_9.setTextColor(getResources().getColor(R.color.us1));
        t_10.setTextColor(getResources().getColor(R.color.us1));
        t_11.setTextColor(getResources().getColor(R.color.us1));
        tEx.setTextColor(getResources().getColor(R.color.s1));
    }

    /**
     * Resets the three hair-tool icons to R.color.us1, then marks the chosen one with R.color.s1.
     */
    public void highlightHairIcon(ImageView cIco) {
        HairstyleUtilsKt.tintImage(this, R.color.us1, bh_1);
        HairstyleUtilsKt.tintImage(this, R.color.us1, bh_2);
        bh_3.setColorFilter(getResources().getColor(R.color.us1));
        cIco.setColorFilter(getResources().getColor(R.color.s1));
    }

    /**
     * Same scheme for the three hair-tool labels.
     */
    public void highlightHairText(TextView tEx) {
        bTh_1.setTextColor(getResources().getColor(R.color.us1));
        bTh_2.setTextColor(getResources().getColor(R.color.us1));
        bth_3.setTextColor(getResources().getColor(R.color.us1));
        tEx.setTextColor(getResources().getColor(R.color.s1));
    }

    /**
     * Leaves exactly one of the seven adjustment panels visible. If rv is not one of them, all
     * seven stay hidden and only rv is shown.
     */
    public void ShowAdjust(View rv) {
        rBrightness.setVisibility(View.GONE);
        rContrast.setVisibility(View.GONE);
        rClarity.setVisibility(View.GONE);
        rTemperature.setVisibility(View.GONE);
        rHighlight.setVisibility(View.GONE);
        rShadows.setVisibility(View.GONE);
        rVignette.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the seven adjustment icons to R.color.us2, then marks the chosen one with R.color.s2.
     * Other menus use s1, so this menu uses its own pair of colours.
     */
    public void highlightAdjustIcon(ImageView aIc) {
        HairstyleUtilsKt.tintImage(this, R.color.us2, i_a_1);
        HairstyleUtilsKt.tintImage(this, R.color.us2, i_a_2);
        HairstyleUtilsKt.tintImage(this, R.color.us2, i_a_3);
        HairstyleUtilsKt.tintImage(this, R.color.us2, i_a_4);
        HairstyleUtilsKt.tintImage(this, R.color.us2, i_a_5);
        HairstyleUtilsKt.tintImage(this, R.color.us2, i_a_6);
        i_a_7.setColorFilter(getResources().getColor(R.color.us2));

        aIc.setColorFilter(getResources().getColor(R.color.s2));
    }

    /**
     * Rebuilds a new filter group from all seven sliders in a fixed order: gamma, contrast,
     * sharpen, white balance, two highlight/shadow passes, then vignette. It installs the group
     * and moves each value label over its thumb. Because every value is read from the sliders, the
     * same positions always give the same result.
     */
    public void applyAdjustments() {
        GPUImageFilterGroup gpuImageFilterGroup1 = new GPUImageFilterGroup();
        GPUImageGammaFilter filterGamm = new GPUImageGammaFilter();
        // Brightness is centred on progress 6. Gamma works out to 1 - 0.1 x (progress - 6), so
        // progress 6 gives 1.0 (no change), 9 gives 0.7 and 3 gives 1.3.
        int progress = seekBrightess.getProgress() - 6;
        filterGamm.setGamma(2.0f - (1 + (progress) * 0.1f));
        gpuImageFilterGroup1.addFilter(filterGamm);
        GPUImageContrastFilter filterCon = new GPUImageContrastFilter();
        // Contrast starts at 1.0 for progress 0 and rises 0.1 per step, so progress 5 gives 1.5.
        filterCon.setContrast(1 + (seekContrast.getProgress()) * 0.1f);
        gpuImageFilterGroup1.addFilter(filterCon);
        GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
        // Sharpness is progress x 0.1, so progress 0 adds none and progress 4 gives 0.4.
        sharpness.setSharpness((seekClarity.getProgress()) * 0.1f);
        gpuImageFilterGroup1.addFilter(sharpness);
        // Temperature is 5000 at progress 6. It moves 200 per step below that and 400 per step
        // above, so progress 3 gives 4400 and progress 9 gives 6200.
        int bm = 400;
        if (seekTemperature.getProgress() < 6) {
            bm = 200;
        }
        GPUImageWhiteBalanceFilter filterWhiteBalance = new GPUImageWhiteBalanceFilter();
        filterWhiteBalance.setTemperature((seekTemperature.getProgress() - 6) * bm + 5000.0f);
        gpuImageFilterGroup1.addFilter(filterWhiteBalance);
        GPUImageHighlightShadowFilter HlSh = new GPUImageHighlightShadowFilter();
        // The first highlight/shadow pass takes its highlights from the highlight slider and fixes
        // shadows at 0.08. Progress 0 keeps highlights at 1.0, and progress 1 gives 1 - 0.8 = 0.2.
        int hl = seekHighlight.getProgress();
        HlSh.setHighlights(1.0f - hl * 10 * 0.08f);
        HlSh.setShadows(0.08f);
        gpuImageFilterGroup1.addFilter(HlSh);
        // A second pass takes its shadows from the shadow slider and fixes highlights at 0.92.
        // Progress 5 gives shadows of 0.4.
        HlSh = new GPUImageHighlightShadowFilter();
        HlSh.setHighlights(1.0f - 0.08f);
        HlSh.setShadows(seekShadows.getProgress() * 0.08f);
        gpuImageFilterGroup1.addFilter(HlSh);

        float v = 0.0f;
        // v is three times the vignette progress; at progress 0 both branches give 0.
        if (seekVignette.getProgress() == 0) {
            v = seekVignette.getProgress();
        } else {
            v = seekVignette.getProgress() * 3;
        }

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        // At progress 0 the vignette starts and ends at 1.0. Otherwise it starts at 0.3 and ends
        // at 1 - 0.01 v, so progress 10 gives v = 30 and an end of 0.7. The centre is the middle
        // of the image and the colour is black.
        if (seekVignette.getProgress() == 0) {
            GPUImageVignetteFilter GPUImageVi = new GPUImageVignetteFilter(centerPoint,
                    new float[]{0.0f, 0.0f, 0.0f}, 1.0f, 1.0f - 0.01f * v);
            gpuImageFilterGroup1.addFilter(GPUImageVi);
        } else {
            GPUImageVignetteFilter GPUImageVi = new GPUImageVignetteFilter(centerPoint,
                    new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - 0.01f * v);
            gpuImageFilterGroup1.addFilter(GPUImageVi);
        }

        gpuImageView.setFilter(gpuImageFilterGroup1);
        gpuImageView.requestRender();

        // Each label sits (progress - 6) x step + (center - wthumb) px from the left. With a 1080
        // px screen, a 90 px thumb and a 75 px step, progress 6 gives 450 and progress 8 gives
        // 600. Brightness and temperature display progress - 6; the others display raw progress.
        tvslider1.setText(String.valueOf(seekBrightess.getProgress() - 6));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvslider1.getLayoutParams();
        params1.setMargins((progress) * dis + (center - wthumb), dip2px(this, 5), 0, 0);
        tvslider1.setLayoutParams(params1);

        tvslider2.setText(String.valueOf(seekContrast.getProgress()));
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvslider2.getLayoutParams();
        params2.setMargins((seekContrast.getProgress() - 6) * dis2 + (center - wthumb), dip2px(this, 5), 0, 0);
        tvslider2.setLayoutParams(params2);

        tvslider3.setText(String.valueOf(seekClarity.getProgress()));
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tvslider3.getLayoutParams();
        params3.setMargins((seekClarity.getProgress() - 6) * dis3 + (center - wthumb), dip2px(this, 5), 0, 0);
        tvslider3.setLayoutParams(params3);

        tvslider4.setText(String.valueOf(seekTemperature.getProgress() - 6));
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tvslider4.getLayoutParams();
        params4.setMargins((seekTemperature.getProgress() - 6) * dis4 + (center - wthumb), dip2px(this, 5), 0, 0);
        tvslider4.setLayoutParams(params4);

        tvslider5.setText(String.valueOf(seekHighlight.getProgress()));
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvslider5.getLayoutParams();
        params5.setMargins((seekHighlight.getProgress() - 6) * dis5 + (center - wthumb), dip2px(this, 5), 0, 0);
        tvslider5.setLayoutParams(params5);

        tvslider6.setText(String.valueOf(seekShadows.getProgress()));
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvslider6.getLayoutParams();
        params6.setMargins((seekShadows.getProgress() - 6) * dis6 + (center - wthumb), dip2px(this, 5), 0, 0);
        tvslider6.setLayoutParams(params6);

        tvslider7.setText(String.valueOf(seekVignette.getProgress()));
        RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) tvslider7.getLayoutParams();
        params7.setMargins((seekVignette.getProgress() - 6) * dis7 + (center - wthumb), dip2px(this, 5), 0, 0);
        tvslider7.setLayoutParams(params7);
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, rounding to the
     * nearest pixel. For example, 5 dp at density 2.75 is 13.75, plus 0.5 is 14.25, cast to 14. A
     * null context gives 0.
     */
    public static int dip2px(Context context, float dipValue) {
        if (context == null) {
            return 0;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5f);
        }
    }

    /**
     * Casts the context to Activity to reach its window manager, then stores the default display's
     * width and height in the static fields.
     */
    private static void getDisplayMetrics(Context context) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(mDisplayMetrics);
        DisplayWidthPixels = mDisplayMetrics.widthPixels;
        DisplayheightPixels = mDisplayMetrics.heightPixels;
    }

    /**
     * Returns -1 for a null context. The width is measured only while the cached value is 0, so
     * later calls from any instance reuse the first measurement.
     */
    public static int getDisplayWidthPixels(Context context) {
        if (context == null) {
            return -1;
        }
        if (DisplayWidthPixels == 0) {
            getDisplayMetrics(context);
        }
        return DisplayWidthPixels;
    }

    /**
     * Decodes an asset scaled down by a power of two toward wh = {width, height}. The first pass
     * reads only the bounds, and the second decodes with the chosen inSampleSize. inScaled false
     * keeps density scaling out. Returns null if the second open or decode fails.
     */
    public static Bitmap loadFromAsset(final Context context, final int[] wh, final String assetname) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        final AssetManager assets = context.getAssets();
        InputStream is = null;
        try {
            is = assets.open(assetname);
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight; no pixels
            // are allocated.
            BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;
        final int reqWidth = wh[0];
        final int reqHeight = wh[1];
        int inSampleSize = 1;
        // Sampling doubles while both half-sides divided by it stay above the request. For a 2048
        // x 2048 image asked at 512 x 512, the halves are 1024: 1024 / 1 > 512 gives 2, and 1024 /
        // 2 is not above 512, so sampling stops at 2 and a 1024 x 1024 bitmap is decoded. Images
        // within the request keep 1.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int halfWidth = rawWidth / 2;
            final int halfHeight = rawHeight / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bm = null;
        try {
            is = assets.open(assetname);
            bm = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException | OutOfMemoryError e) {
        }
        return bm;
    }

    /**
     * Draws the whole source stretched into a new ARGB_8888 bitmap of exactly newWidth x newHeight
     * with filtering, so the aspect ratio is not kept. On any exception, such as a zero size, the
     * original bitmap is returned unchanged.
     */
    public static Bitmap resizeBitmap(Bitmap mBitmap, int newWidth, int newHeight) {
        try {
            Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(scaledBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new Rect(0, 0, newWidth, newHeight), paint);
            return scaledBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return mBitmap;
        }
    }

    /**
     * Opens a path relative to the assets root and decodes it at full size with no sampling. A
     * failed open is only logged.
     */
    public Bitmap getBitmapFromAssets(String path) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // type 1 flips vertically, type 2 horizontally
    public static Bitmap flipBitmap(Bitmap src, int type) {

        // A negative scale on one axis mirrors the image, and createBitmap applies the matrix with
        // filtering into a new bitmap of the same size. Any other type returns src itself.
        Matrix matrix = new Matrix();

        if (type == 1) {

            matrix.preScale(1, -1);

        } else if (type == 2) {

            matrix.preScale(-1, 1);

        } else {

            return src;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * createBitmap sizes the result to the rotated image's bounds, so a 90 degree turn swaps width
     * and height while other angles enlarge the bitmap to fit.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void setCurrentEdit(MySticker stickerView) {
        mCurrentView = stickerView;
    }

    /**
     * Deleting a hair sticker clears selectedHair, so the colour and opacity controls ask for a new
     * selection.
     */
    public void stickerOperations(final MySticker stickerView) {
        stickerView.setOperationListener(new MySticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                selectedHair = null;
            }
        });
    }

    /**
     * Hides the handles of every MySticker child of HairStickerR. Children of other types are
     * skipped.
     */
    public void hideHairHandles() {
        for (int i = 0; i < HairStickerR.getChildCount(); i++) {
            if (HairStickerR.getChildAt(i) instanceof MySticker) {
                ((MySticker) HairStickerR.getChildAt(i)).hideHandles();
            }
        }
    }

    /**
     * Resizes rMainMain from rMain's current size for the tapped ratio position. Positions 1, 3, 5
     * and 8 shorten the height, 2, 4, 6 and 9 narrow the width, 0 uses the full size and 7 shrinks
     * both. Other positions change nothing, and before layout every size is 0.
     */
    public void shapeData(int i) {
        if (i == 0) {
            int s1 = rMain.getWidth();
            int s2 = rMain.getHeight();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = s1;
            rMainMain.setLayoutParams(params);
        } else if (i == 1) {
            int s1 = rMain.getWidth();
            int s2 = rMain.getHeight() / 2;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = s1;
            rMainMain.setLayoutParams(params);
        } else if (i == 2) {
            int s1 = rMain.getWidth();
            int s2 = rMain.getHeight();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = s1 / 2;
            rMainMain.setLayoutParams(params);
        } else if (i == 3) {
            int s1 = rMain.getWidth();
            // For example, rMain at 1080 x 1400 gives 1080 x 800 here, since 1400 / 1.75 = 800.
            int s2 = (int) (rMain.getHeight() / 1.75);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = s1;
            rMainMain.setLayoutParams(params);
        } else if (i == 4) {
            int s1 = rMain.getWidth();
            int s2 = rMain.getHeight();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = (int) (s1 / 1.75);
            rMainMain.setLayoutParams(params);
        } else if (i == 5) {
            int s1 = rMain.getWidth();
            int s2 = (int) (rMain.getHeight() / 1.25);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = s1;
            rMainMain.setLayoutParams(params);
        } else if (i == 6) {
            int s1 = rMain.getWidth();
            int s2 = rMain.getHeight();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = (int) (s1 / 1.25);
            rMainMain.setLayoutParams(params);
        } else if (i == 7) {
            int s1 = rMain.getWidth();
            int s2 = (int) (rMain.getHeight() / 1.15);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = (int) (s1 / 1.15);
            rMainMain.setLayoutParams(params);

        } else if (i == 10) {
            // No entry of shapeList has position 10, so this size is never chosen.
            int s1 = (int) (rMain.getWidth() / 1.3);
            int s2 = (int) (rMain.getHeight() / 1.15);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = s1;
            rMainMain.setLayoutParams(params);
        } else if (i == 8) {
            int s1 = rMain.getWidth();
            int s2 = (int) (rMain.getHeight() / 1.85);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = s1;
            rMainMain.setLayoutParams(params);
        } else if (i == 9) {
            int s1 = rMain.getWidth();
            int s2 = rMain.getHeight();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            params.height = s2;
            params.width = (int) (s1 / 1.85);
            rMainMain.setLayoutParams(params);
        }
    }

    /**
     * Swaps two panels. v1 becomes visible at once as it slides in, while v2 slides out and is set
     * GONE only when its animation ends. Both animations go into the shared animation fields.
     */
    public void viewSlideUpDown(View v1, View v2) {
        v1.startAnimation(slideUpAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_up_anim));
        v2.startAnimation(slideDownAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_down_anim));

        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v2.setVisibility(View.GONE);
            }
        });
        v1.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the slide-in and sets the view VISIBLE only when it ends. That is why callers check
     * visibility first, to avoid restarting an animation already under way.
     */
    public void slideUp(View v1) {
        v1.startAnimation(slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_anim));
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler, and behaves as the back key does.
     */
    public void imgBack(View view) {
        onBackPressed();
    }

    /**
     * Renders v at its current size into a new ARGB_8888 bitmap through v.draw. v must be laid
     * out, because a zero width or height makes createBitmap throw.
     */
    public Bitmap getBitmapFromView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a PNG into an app-named folder. From Android Q onwards that folder sits
     * under the public DCIM directory; before Q it sits at the external storage root. Returns null
     * when the file can't be written.
     */
    public File bitmapToFile(Context context, Bitmap bitmap, String fileNameToSave, boolean external) {
        File file;
        // Both values of external lead to the same folder; only the external branch wraps the path
        // building in a catch.
        if (external) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM) + File.separator + context.getResources().getString(R.string.app_name) + File.separator);
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name) + File.separator);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Some Problem", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
                return null;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM) + File.separator + context.getResources().getString(R.string.app_name) + File.separator);
            } else {
                file = new File(Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name));
            }
        }
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();// directory is created;
        }
        // If a file with this name already exists, createNewFile leaves it in place and the stream
        // below overwrites its contents.
        File imageFile = new File(file.getPath() + File.separator + fileNameToSave);
        try {
            imageFile.createNewFile();
            //Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not reduce quality. The whole image
            // is encoded in memory before the write.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapData = bos.toByteArray();

            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                fos.write(bitmapData);
                fos.flush();
            }
            return imageFile;
        } catch (Exception e) {
            Toast.makeText(context, "Some Problem", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
            return null;
        }
    }
}
