/*
 * Lets the user capture or pick one image and upload it as a store bill. onCreate needs the
 * method, StoreType and StoreId extras, then opens the camera or the gallery through EasyImage.
 * The picked file comes back in onActivityResult, is previewed and kept in selectedFile. After the
 * user confirms, two calls run in order: uploadFile sends the file (reply apiCode 6), then
 * submitBill sends the first returned file id as a bill (reply apiCode 27). A final dialog sets
 * RESULT_OK and closes the screen.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.garlara.app.R;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.net.model.FileMetadata;
import app.net.model.FileRef;
import com.garlara.app.net.response.BaseResponse;
import com.garlara.app.net.response.UploadResponse;
import com.garlara.app.ui.base.BaseActivity;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.ToastUtils;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoreFileUploadActivity extends BaseActivity implements ResponseHandler {
    /**
     * Compared case-insensitively with AppConstants.GalleryOptions.camera and gallery to choose
     * the picker.
     */
    String method = null;
    /**
     * Sent as the file title, type and remark of the upload, and again as the bill type.
     */
    String storeType;
    /**
     * Sent as the typeId of the upload metadata.
     */
    String storeId;
    ImageView previewImage;
    Button cancelButton, uploadButton;
    /**
     * selectedFile stays null until a pick succeeds, and confirmUpload refuses to upload until it
     * is set.
     */
    File selectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_file_upload);
        method = getIntent().getStringExtra("method");
        storeType = getIntent().getStringExtra("StoreType");
        storeId = getIntent().getStringExtra("StoreId");
        // All three extras are required, and the return stops init and the picker from running.
        if (method == null || storeType == null || storeId == null) {
            ToastUtils.showMessageRes(R.string.something_went_wrong);
            finish();
            return;
        }
        init();
        // Any method other than camera or gallery shows an error and closes the screen.
        if (method.equalsIgnoreCase(AppConstants.GalleryOptions.camera))
            EasyImage.openCamera(this, 2);
        else if (method.equalsIgnoreCase(AppConstants.GalleryOptions.gallery))
            EasyImage.openGallery(this, 3);
        else {
            ToastUtils.showMessageRes(R.string.something_went_wrong);
            finish();
        }
    }

    /**
     * This is the second step, run only after a successful upload reply. fileId comes from that
     * reply, and the result returns as apiCode 27.
     */
    private void submitBill(String fileId) {
        FileRef ref = new FileRef();
        ref.setCreatedBy(getPrefs().getUserId());
        ref.setSessionId(getPrefs().getSessionId());
        ref.setType(storeType);
        ref.setFileId(fileId);
        new ApiClient(this, this).submitStoreBill(ref);
    }

    /**
     * Only the first file of the list is used. A null list is ignored, which leaves any earlier
     * selection and preview in place.
     */
    private void showSelectedFile(List<File> files) {
        if (files == null) return;
        selectedFile = files.get(0);
        Bitmap bitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
        previewImage.setImageBitmap(bitmap);
    }


    @Override
    public void onStatus(String status, int apiCode) {
        if (apiCode == 6 || apiCode == 27) {
            ToastUtils.showMessage(status);
        } else {
            ToastUtils.showMessage(status);
        }
    }

    /**
     * Cancel and back both close the screen without setting a result.
     */
    private void init() {
        ImageView backButton = findViewById(R.id.img_layout_title_back_button);
        TextView titleText = findViewById(R.id.txt_layout_title_text);
        titleText.setText("Select File");
        backButton.setOnClickListener(v -> StoreFileUploadActivity.this.finish());
        previewImage = findViewById(R.id.imgSelected);
        cancelButton = findViewById(R.id.btnCancel);
        uploadButton = findViewById(R.id.btnUpload);
        cancelButton.setOnClickListener(v -> finish());
        uploadButton.setOnClickListener(v -> confirmUpload());
    }

    /**
     * Builds the upload metadata. The user id is used as both creator and employee id, groupId is
     * fixed at "1", and the format comes from AppUtils.getFileExtension. The file is wrapped in a
     * one-element list because uploadFiles takes a list. The reply comes back as apiCode 6.
     */
    private void uploadFile(File file) {
        FileMetadata metadata = new FileMetadata();
        metadata.setCreatedBy(getPrefs().getUserId());
        metadata.setEmployeeId(getPrefs().getUserId());
        metadata.setSessionId(getPrefs().getSessionId());
        metadata.setTypeId(storeId);
        metadata.setFileTitle(storeType);
        metadata.setType(storeType);
        metadata.setRemark(storeType);
        metadata.setGroupId("1");
        metadata.setFileFormat(AppUtils.getFileExtension(file));
        metadata.setFileName(file.getName());
        metadata.setOriginalName(file.getAbsolutePath());
        List<File> files = new ArrayList<>();
        files.add(file);
        new ApiClient(this, this).uploadFiles(metadata, files);
    }

    @Override
    public void onError(String error, int apiCode) {
        if (apiCode == 6 || apiCode == 27) {
            ToastUtils.showMessage(error);
        } else {
            ToastUtils.showMessage(error);
        }
    }


    /**
     * The confirmation dialog cannot be cancelled, so only Upload or Cancel closes it. Cancel
     * keeps the selection so the user can retry.
     */
    private void confirmUpload() {
        if (selectedFile == null) {
            ToastUtils.showMessage("Please select file");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to upload ?")
                .setCancelable(false)
                .setPositiveButton("Upload", (dialog, which) -> {
                    uploadFile(selectedFile);
                    dialog.dismiss();
                }).setNegativeButton("Cancel", null)
                .show();
    }


    @Override
    public void onSuccess(Object object, int apiCode) {
        // apiCode 27 is the bill submission reply and the last step of the flow.
        if (apiCode == 27) {
            // Here the reply is read through toString instead of a cast, and parsed with a new
            // Gson.
            BaseResponse response = new Gson().fromJson(object.toString(), BaseResponse.class);
            if (response.getStatus().isSuccess()) {
                new AlertDialog.Builder(this)
                        .setTitle("Confirmation")
                        .setMessage(response.getStatus().getMessage())
                        .setCancelable(false)
                        .setPositiveButton("Ok", (dialog, which) -> {
                            // RESULT_OK tells the caller that the bill was accepted, and is set
                            // only after the user dismisses the success dialog.
                            setResult(RESULT_OK);
                            finish();
                            dialog.dismiss();
                        }).show();
            } else {
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
        // apiCode 6 is the upload reply, and only the first entry's file id is passed on to
        // submitBill.
        if (apiCode == 6) {
            UploadResponse response = new GsonHolder().getGson().fromJson(object.toString(), UploadResponse.class);
            if (response.getStatus().isSuccess()) {
                submitBill(response.getData().get(0).getFileId());
            } else {
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only these two request codes are handed to EasyImage. Results with other codes are
            // ignored.
            case 9068:
            case 4972:
                // Picked files are previewed. A cancelled pick or a picker error shows a toast and
                // closes the screen, since there is nothing left to upload.
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

                    @Override
                    public void onImagesPicked(List<File> files, EasyImage.ImageSource source, int type) {
                        showSelectedFile(files);
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        super.onCanceled(source, type);
                        ToastUtils.showMessage("Cancelled");
                        finish();
                    }

                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        super.onImagePickerError(e, source, type);
                        e.printStackTrace();
                        ToastUtils.showMessage("Failed to select file");
                        finish();
                    }
                });
                break;
        }
    }
}
