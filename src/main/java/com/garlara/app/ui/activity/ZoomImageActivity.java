/*
 * Shows one remote image full-screen in a zoomable view, with a title and a back button taken from
 * the launching intent. setContentView in onCreate triggers onContentChanged, which sets the zoom
 * view to fit the screen and attaches listeners that only log. showImage then puts the "Title"
 * extra in the header and loads the "FilePath" extra through Picasso. If that extra is missing or
 * not a valid URL, a toast is shown and the activity closes.
 */
package com.garlara.app.ui.activity;

import app.util.ToastUtils;
import com.garlara.app.logging.AppLogger;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ZoomImageActivity extends BaseActivity {

    private static final String TAG = "ZoomImageActivity";

    private ImageViewTouch imageView;
    /**
     * Read from the "Title" extra in onCreate; it is null when the extra is absent.
     */
    String title;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_zoom_image);

        // Must be read before showImage, which copies it into the header text.
        title = getIntent().getStringExtra("Title");
        showImage();
    }

    private void showImage() {

        ImageView back = findViewById(R.id.imgBack);
        TextView tvTitles = findViewById(R.id.tvTitles);
        tvTitles.setText(title);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Looked up again here, although onContentChanged already set it, so showImage does not
        // depend on that callback having found the view.
        imageView = findViewById(R.id.image);
        final String imgPath = getIntent().getStringExtra("FilePath");

        AppLogger.debug(TAG,"Url : "+imgPath);
        // The null check comes first so URLUtil never sees null. A bare path such as
        // "/sdcard/a.jpg" has no scheme, so it fails isValidUrl and takes the else branch.
        if (imgPath != null && URLUtil.isValidUrl(imgPath)) {
            Picasso.get().load(imgPath).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showMessage("No image found");
            // Closes the screen right after the toast, so nothing is left showing an empty viewer.
            finish();
        }
    }

    /**
     * Runs when setContentView installs the layout, before showImage. It returns early if the
     * layout has no view with this id.
     */
    @Override public void onContentChanged() {
        super.onContentChanged();
        imageView = findViewById(R.id.image);

        if (imageView == null) {
            return;
        }
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(
                new ImageViewTouch.OnImageViewTouchSingleTapListener() {

                    @Override
                    public void onSingleTapConfirmed() {
                        AppLogger.debug(TAG, "onSingleTapConfirmed");
                    }
                }
        );

        imageView.setDoubleTapListener(
                new ImageViewTouch.OnImageViewTouchDoubleTapListener() {

                    @Override
                    public void onDoubleTap() {
                        AppLogger.debug(TAG, "onDoubleTap");
                    }
                }
        );

        imageView.setOnDrawableChangedListener(
                new ImageViewTouchBase.OnDrawableChangeListener() {

                    @Override
                    public void onDrawableChanged(Drawable drawable) {
                        AppLogger.debug(TAG, "onBitmapChanged: " + drawable);
                    }
                }
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's home arrow behaves like the system back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

}
