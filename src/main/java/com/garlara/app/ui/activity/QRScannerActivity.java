/*
 * Runs one scan per launch. onCreate checks the camera permission, the camera app is started for a
 * picture, and onActivityResult decodes the returned bitmap with ZXing's QR reader. Every path
 * ends in finish: a refused permission, no camera app, a cancelled capture, a failed decode or a
 * success.
 */
package com.garlara.app.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.util.PermissionUtils;
import app.util.ToastUtils;

/**
 * Scans a QR code for its caller: the device's camera app takes a picture, which is decoded here.
 * Returns RESULT_OK with the code's text under "data"; anything else ends the screen cancelled.
 */
public class QRScannerActivity extends BaseActivity {
    static final int CAMERA_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation. After a rebuild, such as rotation, the capture request
        // already sent is still pending, and its result still arrives here.
        if (savedInstanceState == null) {
            // Asked first, as FileChooserActivity does: a device may refuse the capture without it.
            if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                PermissionUtils.requestPermissions(this, CAMERA_REQUEST, Manifest.permission.CAMERA);
            }
        }
    }

    private void openCamera() {
        try {
            // No output file is given, so the camera app returns a small bitmap under the data
            // extra rather than a full-size picture.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showMessage("No camera found");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_REQUEST) return;
        // An empty grantResults, as when the request is interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtils.showMessageRes(R.string.strLblPermissionCamera);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST) return;
        // A cancelled capture, or a reply without extras, gives no picture; the screen then closes
        // quietly with no result set.
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        String text = picture == null ? null : decode(picture);
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("data", text));
        } else if (picture != null) {
            ToastUtils.showMessage("No QR code found, please try again");
        }
        finish();
    }

    private static String decode(Bitmap picture) {
        int width = picture.getWidth(), height = picture.getHeight();
        // ARGB pixels, one int each, stored row by row with width as the stride: a 160 by 120
        // bitmap fills 19200 entries.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            // ReaderException covers both "no code found" and a code that fails its checks or
            // format; every such case becomes null.
            return null;
        }
    }
}
