/*
 * Lets the user pick PNG and JPEG images from the device's media store, grouped by folder, up to a
 * limit passed in the launching intent. A background task queries the media store, groups file
 * Uris by bucket name and fills the vertical folder list. Tapping a folder swaps that list for a
 * three-column grid of its images. Tapping an image first checks that it decodes, then toggles it
 * in mSelectedImages, the list behind the horizontal strip and the counter, and next() hands the
 * list to MyCropView. The done button returns the same list as the activity result, and back steps
 * from the grid to the folder list before leaving.
 */
package com.Image.ImageData.ImageList.CropData.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Image.ImageData.ImageList.CropData.CustomData.Other_Click.SpacesItemDecoration;
import com.Image.ImageData.ImageList.CropData.CustomData.Other_Click.SpacesItemDecorationLinear;
import com.Image.ImageData.ImageList.CropData.OtherData.ImgOtherData;
import com.Image.ImageData.ImageList.CropData.adapter.ImageListAdapter;
import com.Image.ImageData.ImageList.CropData.adapter.MainAdapter;
import com.Image.ImageData.ImageList.CropData.adapter.SelectDataAdapter;
import com.example.hairstylewoman.R;
import com.example.hairstylewoman.hairstyle.Activity.PImg._AdAdmob;
import com.example.hairstylewoman.hairstyle.CropImg.CropBitmap.CropData.CropView.MyCropView;

import demo.ads.GoogleAds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectImageActivity extends AppCompatActivity {

    private TextView mSelectedImageEmptyMessage, txtCount;
    private RecyclerView rc_selected_photos;
    public RecyclerView folderGridView, image_recyclerView;
    private LinearLayout lay_footer;
    public LinearLayout lay_loadprogress;
    private SelectDataAdapter selectDataAdapter;
    public int spacingInGrid;
    /**
     * max caps how many Uris addImage accepts and is shown in the counter as "n/max"; min is not
     * read anywhere in this class.
     */
    private int min = 1, max = 1;
    /**
     * Single source of truth for the current picks: SelectDataAdapter is re-fed this list after
     * each change, and containsImage and next read it directly.
     */
    public ArrayList<Uri> mSelectedImages;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static SelectImageActivity selectImageActivity;
    public ImageListAdapter mGalleryAdapter;
    public MainAdapter mFolderAdapter;
    public TextView tv_msg;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        _AdAdmob.FullscreenAd(this);
        GoogleAds.getInstance().addNativeView(this, findViewById(R.id.nativeLay));
        selectImageActivity = SelectImageActivity.this;

        mSelectedImages = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Bundle.getInt yields 0 when "max" is absent, which replaces the default of 1; with
            // 0, addImage rejects every pick because the size already equals max.
            max = bundle.getInt("max");
        }

        // getDimension returns pixels as a float; the cast truncates it, and the same spacing is
        // used by both the image grid and the selected strip.
        spacingInGrid = (int) getResources().getDimension(R.dimen.margin3dp);

        mSelectedImageEmptyMessage = findViewById(R.id.selected_photos_empty);
        lay_footer = findViewById(R.id.lay_footer);
        txtCount = findViewById(R.id.txt_count);

        TextView txt = findViewById(R.id.txt);
        txt.setText(getResources().getString(R.string.pic_images));
        TextView txt_img = findViewById(R.id.txt_img);
        txt_img.setText(getResources().getString(R.string.txt_count) + " " + max  + " " + getResources().getString(R.string.images));

        // Runs before any picks, so the counter starts at "0/max".
        updateCount();

        rc_selected_photos = findViewById(R.id.rc_selected_photos);
        // Must run after rc_selected_photos is found and before any addImage call, because
        // addImage uses selectDataAdapter.
        setSelectedPhotoRecyclerView();
        findViewById(R.id.layout_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same empty check as next(), so the caller never receives an empty list.
                if (mSelectedImages.size() == 0) {
                    Toast.makeText(SelectImageActivity.this, getResources().getString(R.string.min_count_msg) + " 1 " + getResources().getString(R.string.images), Toast.LENGTH_SHORT).show();
                    return;
                }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imageUriArr", mSelectedImages);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The caller reads the picks under "imageUriArr".
                    setResult(RESULT_OK, intent);
                    finish();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a folder's image grid is open, back returns to the folder list instead of
                // closing.
                if (needRefreshing())
                    refreshGallery();
                else
                    finish();
            }
        });

        image_recyclerView = findViewById(R.id.image_recyclerView);
        image_recyclerView.setHasFixedSize(true);
        image_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        folderGridView = findViewById(R.id.folder_grid);
        folderGridView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        lay_loadprogress = findViewById(R.id.lay_loadprogress);
        tv_msg = findViewById(R.id.tv_msg);

        // Loading runs off the main thread; the empty string argument is not read by
        // doInBackground.
        new SearchImageWithFolderName().execute("");

        image_recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInGrid));
    }

    public LinkedHashMap getImagesData(Context context) {
        LinkedHashMap folderImageList = new LinkedHashMap<>();
        List imagePathList = new ArrayList();
        String imagePath;

        String[] IMAGE_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN(?,?)";
        String[] selectionArgs = new String[2];
        String sort = MediaStore.Images.Media.TITLE + " DESC";
        // MIME types are looked up from extensions so the IN(?,?) filter matches the platform's
        // own names for PNG and JPEG.
        selectionArgs[0] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
        selectionArgs[1] = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection, selectionArgs, sort);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    if (folderImageList.containsKey(filename)) {
                        // Re-putting the same list under an existing key keeps the key's original
                        // position, since LinkedHashMap orders by first insertion.
                        imagePathList = (List) folderImageList.get(filename);
                        imagePathList.add(Uri.parse("file://" + imagePath));
                        folderImageList.put(filename, imagePathList);
                    } else {
                        imagePathList = new ArrayList();
                        imagePathList.add(Uri.parse("file://" + imagePath));
                        folderImageList.put(filename, imagePathList);
                    }
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Closed whether or not rows were read, once the loop has finished.
        if (cursor != null) {
            cursor.close();
        }
        return folderImageList;
    }

    private void setSelectedPhotoRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rc_selected_photos.setLayoutManager(layoutManager);
        // The strip's own linear decoration reuses the grid spacing.
        rc_selected_photos.addItemDecoration(new SpacesItemDecorationLinear(spacingInGrid, 1));
        rc_selected_photos.setHasFixedSize(true);
        selectDataAdapter = new SelectDataAdapter(this);
        selectDataAdapter.updateItems(mSelectedImages);
        rc_selected_photos.setAdapter(selectDataAdapter);
    }

    @SuppressLint("SetTextI18n")
    private void updateCount() {
        txtCount.setText(mSelectedImages.size() + "/" + max);
    }

    public void addImage(Uri uri) {
        // Rejects the pick once the list has reached max; with max 3 and three picks, a fourth tap
        // only shows the toast.
        if (mSelectedImages.size() == max) {
            Toast.makeText(this, getResources().getString(R.string.max_count_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        mSelectedImages.add(uri);
        // The adapter is refreshed before scrolling so getItemCount() already includes the new Uri
        // and the scroll lands on it.
        selectDataAdapter.updateItems(mSelectedImages);
        rc_selected_photos.smoothScrollToPosition(selectDataAdapter.getItemCount() - 1);
        updateCount();
    }

    public boolean containsImage(Uri uri) {
        return mSelectedImages.contains(uri);
    }

    public void removeImage(Uri uri) {
        // Removes the first equal Uri, if any; the strip, the empty message and footer, the
        // gallery ticks and the counter then follow.
        mSelectedImages.remove(uri);
        selectDataAdapter.updateItems(mSelectedImages);
        if (mSelectedImages.size() == 0) {
            mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
            lay_footer.setVisibility(View.GONE);
        }
        // Requires mGalleryAdapter to be set, which happens when a folder is opened; removal is
        // only reached from the image grid, after that point.
        mGalleryAdapter.notifyDataSetChanged();
        updateCount();
    }

    // True when any segment of the path starts with a dot
    private boolean checkforHiddenFolder(String path) {
        String[] parts = path.split("/");
        for (String part : parts) {
            if (part.startsWith(".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: "/storage/DCIM/a.jpg" gives file name "a.jpg", and removeSuffix drops it plus the
     * preceding slash, giving "/storage/DCIM".
     */
    public String getParentFolder(String str) {
        String temp = getFileNameFromPath(str);
        return removeSuffix(str, temp);
    }

    public String removeSuffix(String value, String remove) {
        // The extra one character removed is the separator before the suffix, so value must hold
        // at least one character ahead of remove; a trailing "/" path drops only that slash, since
        // every string ends with "".
        if (!(value == null || remove == null || !value.endsWith(remove))) {
            return value.substring(0, value.length() - (remove.length() + 1));
        }
        return value;
    }
    private String getFileNameFromPath(String str) {
        return str.substring(str.lastIndexOf("/") + 1);
    }

    public boolean needRefreshing() {
        // The folder list is hidden exactly while an image grid is shown, so its visibility
        // doubles as the "inside a folder" flag.
        return View.GONE == folderGridView.getVisibility();
    }

    public void refreshGallery() {
        image_recyclerView.setVisibility(View.GONE);
        folderGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the folder adapter to onPostExecute; a null result means the scan or adapter
     * construction failed.
     */
    public class SearchImageWithFolderName extends AsyncTask<String, Void, MainAdapter> {
        private LinkedHashMap<String, List<Uri>> listLinkedHashMap;
        public LinkedHashSet<String> list;

        @Override
        public void onPreExecute() {
            lay_loadprogress.setVisibility(View.VISIBLE);
        }

        @Override
        public MainAdapter doInBackground(String... strings) {
            try {
                list = new LinkedHashSet<>();
                listLinkedHashMap = getImagesData(SelectImageActivity.this);
                // Builds the adapter on the worker thread and stores it in the activity field as
                // well as returning it; if getImagesData throws, the field keeps its earlier
                // value.
                mFolderAdapter = new MainAdapter(SelectImageActivity.this, listLinkedHashMap, SelectImageActivity.this);
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
            return mFolderAdapter;
        }

        @Override
        public void onPostExecute(MainAdapter adapter) {
            // The progress layout is hidden on both the success and failure paths.
            lay_loadprogress.setVisibility(View.GONE);
            if (adapter != null)
                folderGridView.setAdapter(mFolderAdapter);
            else {
                tv_msg.setVisibility(View.VISIBLE);
                return;
            }

                mFolderAdapter.setListener(new MainAdapter.OnItemClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onImageClick(final int position1) {
                        // Each folder item is that bucket's Uri list from getImagesData, and it
                        // also backs the image grid's clicks.
                        List list = (List) mFolderAdapter.getItem(position1);
                        mGalleryAdapter = new ImageListAdapter(SelectImageActivity.this, SelectImageActivity.this, list);
                        image_recyclerView.setAdapter(mGalleryAdapter);
                        image_recyclerView.setVisibility(View.VISIBLE);
                        folderGridView.setVisibility(View.GONE);

                        mGalleryAdapter.setListener(new ImageListAdapter.OnItemClickListener() {
                            @Override
                            public void onImageClick(int position) {
                                Uri imageURI = (Uri) list.get(position);
                                // Decoding at 100×100 serves only as a readability check; the
                                // bitmap is recycled right after so the test holds no memory.
                                Bitmap bitmap = ImgOtherData.checkIsImageValid(SelectImageActivity.this, imageURI, 100, 100);
                                if (bitmap != null) {
                                    // Tapping an already picked image removes it, so each tap
                                    // toggles selection.
                                    if (!containsImage(imageURI))
                                        addImage(imageURI);
                                    else
                                        removeImage(imageURI);

                                    // Runs after every valid tap: with a non-empty list it opens
                                    // the crop screen and closes this one, and after a removal
                                    // that empties the list it only shows the minimum-count toast.
                                    next();
                                    bitmap.recycle();
                                } else
                                    showErrorDialog();
                            }
                        });
                    }
                });
        }
    }

    public void next(){
        if (mSelectedImages.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.min_count_msg)+ " 1 " + getResources().getString(R.string.images), Toast.LENGTH_SHORT).show();
            return;
        }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("imageUriArr", mSelectedImages);
            // Sends the picks under the same key the done button uses, but forward to MyCropView;
            // finish() drops this screen from the back stack.
            Intent intent = new Intent(getApplicationContext(), MyCropView.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
    }

    @Override
    public void onBackPressed() {
        // Same two-level back behaviour as the on-screen back button.
        if (needRefreshing())
            refreshGallery();
        else
            super.onBackPressed();
    }

    public void showErrorDialog() {
        // Shows a one-button notice for an image that failed to decode: the cancel view is hidden,
        // and both listeners only dismiss.
        final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        d.setContentView(R.layout.some_problem_dialog);
        d.setCancelable(true);
        TextView tvOk = d.findViewById(R.id.yes);
        TextView tvCancel = d.findViewById(R.id.no);

        TextView tv = d.findViewById(R.id.header_text);
        tv.setText(getResources().getString(R.string.error));

        tvCancel.setVisibility(View.GONE);
        TextView tv2 = d.findViewById(R.id.msg);
        tv2.setText(getResources().getString(R.string.notfound_image));
        tvOk.setText(getResources().getString(R.string.ok));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }
}
