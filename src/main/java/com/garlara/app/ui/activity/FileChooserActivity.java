/*
 * Lets the user take or pick an image, crop it and upload it, then return the server's answer to
 * the caller. onCreate reads the extras into the crop settings and the remark, then binds the
 * option buttons. openCamera and openGallery check permissions first; a missing one is requested
 * and the flow resumes in onRequestPermissionsResult. The picker's result reaches
 * onActivityResult, which starts UCrop. The crop's result comes back through the same method and
 * goes to uploadFile, and onSuccess sets the result and finishes. The crop ratio, free-style flag
 * and remark are set in onCreate before any crop or upload reads them.
 */
package com.garlara.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.FileAttachment;
import app.net.model.FileMetadata;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import com.garlara.app.net.response.UploadResponse;

/**
 * Offers camera, gallery, close and cancel options. The picked image is cropped with UCrop and
 * uploaded, and the caller gets the server's FileId and, under FileName, the file's served address
 * back with RESULT_OK.
 */
public class FileChooserActivity extends BaseActivity implements ResponseHandler {
    /**
     * Click targets found in bindViews. cameraLayout and galleryLayout also anchor the snackbars
     * shown when a permission is refused.
     */
    LinearLayout cameraLayout;
    LinearLayout galleryLayout;
    LinearLayout closeLayout;
    LinearLayout cancelLayout;
    /**
     * The raw extra, matched against AppConstants.AspectRatios in onCreate. An unmatched or
     * missing value leaves the ratio at 1:1.
     */
    String aspectRatio;
    String source;
    /**
     * Defaults to "File upload" in onCreate when the extra is missing, so uploadFile never sends a
     * null remark.
     */
    String remark;
    /**
     * Passed to UCrop's withAspectRatio. The defaults of 1 and 1 give a square crop.
     */
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    /**
     * When true, UCrop lets the user resize the crop frame freely instead of keeping it locked to
     * the ratio. It is read from the FreeStyleCrop extra.
     */
    boolean freeStyleCrop = false;

    /**
     * Android 13 (TIRAMISU) and later need the media-images permission; older versions need
     * external storage write. A missing permission is requested under code 2 and the method
     * returns. After a grant, onRequestPermissionsResult calls this method again, the check passes
     * and the gallery opens.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                PermissionUtils.requestPermissions(this, 2, Manifest.permission.READ_MEDIA_IMAGES);
                return;
            }
        } else {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(this, 2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }

        // The last argument, 2, is handed back to the EasyImage callbacks. The picked image itself
        // arrives through onActivityResult.
        EasyImage.openGallery(FileChooserActivity.this, 2);
    }


    /**
     * The crop source is taken from uri; imageFiles only guards against a null list. Every crop
     * writes to the same croppedImage.jpg in the cache directory, so each crop replaces the
     * previous one.
     */
    private void startCrop(List<File> imageFiles, Uri uri) {
        if (imageFiles != null) {
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "croppedImage.jpg"));
            UCrop.Options options = new UCrop.Options();
            // Saves the JPEG at quality 80 and hides UCrop's bottom controls.
            options.setCompressionQuality(80);
            options.setHideBottomControls(true);
            options.setFreeStyleCropEnabled(freeStyleCrop);

            // The result is scaled to at most 800 pixels on each side; for example, a 1600 by 900
            // crop at 16:9 becomes 800 by 450. start() uses UCrop.REQUEST_CROP, so the cropped
            // file comes back to the second branch of onActivityResult.
            UCrop.of(uri, destinationUri).withAspectRatio(aspectRatioX, aspectRatioY).withMaxResultSize(800, 800).withOptions(options).start(FileChooserActivity.this);
        }
    }

    /**
     * Must run after setContentView so that findViewById can find the views. Close and cancel both
     * finish without calling setResult, so the caller receives RESULT_CANCELED.
     */
    private void bindViews() {
        cameraLayout = findViewById(R.id.cameraLayout);
        galleryLayout = findViewById(R.id.galleryLayout);
        closeLayout = findViewById(R.id.closeLayout);

        cancelLayout = findViewById(R.id.cancelLayout);

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Camera is checked first under code 1, then storage under code 3, so a storage grant
     * requested from here continues in openCamera.
     */
    private void openCamera() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermissions(this, 1, Manifest.permission.CAMERA);
            return;
        }

        // Uses the same version split as openGallery. Asking under code 3 instead of 2 lets
        // onRequestPermissionsResult return to the camera rather than to the gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                PermissionUtils.requestPermissions(this, 3, Manifest.permission.READ_MEDIA_IMAGES);
                return;
            }
        } else {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(this, 3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }

        // The type 1 is handed back to the EasyImage callbacks. The photo returns through
        // onActivityResult like a gallery pick.
        EasyImage.openCamera(FileChooserActivity.this, 1);
    }

    /**
     * The remark is used for the remark, the title and the description. Status is sent as "1". The
     * server's answer arrives in onSuccess under code 6.
     */
    private void uploadFile(File file) {
        // The user id from the stored preferences fills the user, creator and updater fields, and
        // the stored token goes with the request.
        FileMetadata metadata = new FileMetadata();
        metadata.setUserId(getPrefs().getUserId());
        metadata.setCreatedBy(getPrefs().getUserId());
        metadata.setToken(getPrefs().getToken());
        metadata.setUpdatedBy(getPrefs().getUserId());
        metadata.setRemark(remark);
        metadata.setTitle(remark);
        metadata.setDescription(remark);
        metadata.setStatus("1");
        // In this flow the file is always the UCrop output, so the name is croppedImage.jpg and
        // the path points into the cache directory.
        metadata.setFileExtension(AppUtils.getFileExtension(file));
        metadata.setFileName(file.getName());
        metadata.setFilePath(file.getAbsolutePath());
        List<File> files = new ArrayList<>();
        files.add(file);
        // This activity acts as both the context and the ResponseHandler, so the server's reply
        // comes back through onSuccess, onError or onStatus.
        new ApiClient(this, this).uploadFiles(metadata, files);
    }

    @Override
    public void onError(String serverMessage, int requestCode) {
        // Only the upload's code is acted on. The activity stays open, so the user can pick an
        // image again.
        if (requestCode == 6) {
            ToastUtils.showMessage(serverMessage);
        }
    }

    @Override
    public void onStatus(String serverMessage, int requestCode) {
        if (requestCode == 6) {
            ToastUtils.showMessage(serverMessage);
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // 6: file upload
        if (requestCode == 6) {
            Gson gson = new GsonHolder().getGson();
            // The response is turned into text with toString before Gson parses it into
            // UploadResponse.
            UploadResponse uploadResponse = gson.fromJson(response.toString(), UploadResponse.class);

            // Only the first entry of the returned data is used. On a failure status the server's
            // message is shown and the activity stays open without a result.
            if (uploadResponse.getStatus().isSuccess()) {
                FileAttachment uploadedFile = uploadResponse.getData().get(0);
                Intent intent = new Intent();
                intent.putExtra("FileId", uploadedFile.getFileId());
                intent.putExtra("FileName", uploadedFile.getFilePath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.showMessage(uploadResponse.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9068 and 4972 are the image picker's request codes
        if (requestCode == 9068 || requestCode == 4972) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, FileChooserActivity.this, new DefaultCallback() {
                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // A cancelled pick shows a toast and closes the chooser without a result.
                    super.onCanceled(source, type);
                    ToastUtils.showMessage("Cancelled");
                    finish();
                }

                @Override
                public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int requestCode) {
                    // Only the first picked file is used. It is wrapped as a file Uri so UCrop can
                    // read it.
                    Uri uri = Uri.fromFile(imageFiles.get(0));
                    startCrop(imageFiles, uri);
                    // The toast is shown right after the crop screen is launched.
                    ToastUtils.showMessage("onImagesPicked");
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int requestCode) {
                    // A picker error is logged, reported to the user and closes the chooser
                    // without a result.
                    super.onImagePickerError(e, source, requestCode);
                    e.printStackTrace();
                    ToastUtils.showMessage("Failed to select file");
                    finish();
                }
            });
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop reports the destination Uri given in startCrop. Its path is turned back into a
            // File for the upload.
            final Uri resultUri = UCrop.getOutput(data);
            uploadFile(new File(resultUri.getPath()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_picker_options);

        aspectRatio = getIntent().getStringExtra("AspectRatio");
        freeStyleCrop = getIntent().getBooleanExtra("FreeStyleCrop", false);
        remark = getIntent().getStringExtra("Remark");
        source = getIntent().getStringExtra("AspectRatio");

        // The comparison ignores case. For example, a value equal to ratio16x9 sets X to 16 and Y
        // to 9, and a value that matches no constant keeps 1:1.
        if (aspectRatio != null) {
            if (aspectRatio.equalsIgnoreCase(AppConstants.AspectRatios.ratio16x9)) {
                aspectRatioX = 16;
                aspectRatioY = 9;
            } else if (aspectRatio.equalsIgnoreCase(AppConstants.AspectRatios.ratio3x4)) {
                aspectRatioX = 3;
                aspectRatioY = 4;
            } else if (aspectRatio.equalsIgnoreCase(AppConstants.AspectRatios.ratio1x1)) {
                aspectRatioX = 1;
                aspectRatioY = 1;
            }
        }

        if (remark == null) {
            remark = "File upload";
        }
        // Runs before either picker can open, because the permission result handler anchors its
        // snackbars on cameraLayout and galleryLayout.
        bindViews();

        // When source equals "Gallery" or "Camera", ignoring case, the matching picker opens at
        // once. Otherwise the user picks from the option screen.
        if (source != null && source.equalsIgnoreCase("Gallery")) {
            openGallery();
        }

        if (source != null && source.equalsIgnoreCase("Camera")) {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1: camera, 2: storage for the gallery, 3: storage for the camera
        if (requestCode == 1) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // A false answer here means the system will not show the rationale, typically
                // after the user has chosen not to be asked again. For that case the snackbar
                // offers a shortcut to the app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    Snackbar.make(cameraLayout, getResources().getString(R.string.strLblPermissionCamera), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.strLblGrantStringSetting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openAppSettings(FileChooserActivity.this);
                        }
                    }).show();
                }
            }
        }
        if (requestCode == 2 || requestCode == 3) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Code 3 resumes openCamera, which checks the camera permission again before
                // opening. Code 2 resumes openGallery.
                if (requestCode == 3) {
                    openCamera();
                } else {
                    openGallery();
                }
            } else {
                // The permission checked follows the same version split used when it was
                // requested.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(galleryLayout, getResources().getString(R.string.strLblPermissionReadStorage), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.strLblGrantStringSetting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openAppSettings(FileChooserActivity.this);
                        }
                    }).show();
                }
            }
        }
    }
}
