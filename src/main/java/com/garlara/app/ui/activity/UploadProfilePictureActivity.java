/*
 * Lets the user capture or pick one image, preview it, and make it the profile picture through two
 * chained server requests. onCreate reads the "method" extra and opens the camera or the gallery,
 * and the picker's result comes back through onActivityResult to onFilesSelected, which stores the
 * file in selectedFile. The upload button asks for confirmation, then uploadFile sends that file.
 * The reply routed under request id 6 supplies the new file id to submitProfilePicture, and that
 * request's reply under id 19 ends the activity with RESULT_OK once the user acknowledges it.
 */
package com.garlara.app.ui.activity;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import com.yalantis.ucrop.UCrop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.model.FileAttachment;
import app.net.model.FileMetadata;
import request.UpdateProfileRequest;
import com.garlara.app.net.response.BaseResponse;
import com.garlara.app.net.response.UploadResponse;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.ToastUtils;

/**
 * UploadProfilePictureActivity lets the user take or pick an image, previews
 * it and, after confirmation, uploads the file. Once the upload returns the
 * new file id, that id is set as the profile picture.
 */
public class UploadProfilePictureActivity extends BaseActivity implements ResponseHandler {

    /**
     * Set only by onFilesSelected and read by confirmUpload, which refuses to open the upload
     * dialog while it is still null.
     */
    File selectedFile;
    Button cancelButton;
    Button uploadButton;
    ImageView preview;

    /**
     * This is the second request of a two-step chain. It runs once the upload has returned a file
     * id. Request id 19 must match its branch in onSuccess.
     */
    private void submitProfilePicture(String fileId) {
        UpdateProfileRequest profile = new UpdateProfileRequest();
        profile.setCreatedBy(getPrefs().getUserId());
        profile.setSessionId(getPrefs().getSessionId());
        // The "profile_picture" flag plus the file id form a picture-only update, the same request
        // shape UpdateProfileActivity sends for its own photo change.
        profile.setFlag("profile_picture");
        profile.setFileId(fileId);

        ApiClient apiClient = new ApiClient(this, this);
        apiClient.updateUserProfile(profile, 19);
    }

    /**
     * onFilesSelected keeps the first picked file and shows it in the preview.
     *
     * @param files the files chosen from the picker
     * @param data intent carrying the picker result
     */
    private void onFilesSelected(List<File> files, Intent data) {
        // Only the first entry of the list is kept; any further picked files are ignored.
        if (files != null) {
            selectedFile = files.get(0);
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and passing
            // null to setImageBitmap leaves the preview empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
            preview.setImageBitmap(myBitmap);
        }
    }

    private void initViews() {
        ImageView icon_back = findViewById(R.id.icon_back);
        TextView lbl_top = findViewById(R.id.lbl_top);
        lbl_top.setText("Update profile picture");
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These lookups run only after onCreate has confirmed a "method" extra, so an invalid call
        // finishes before any view is wired.
        preview = findViewById(R.id.preview);
        cancelButton = findViewById(R.id.cancelButton);
        uploadButton = findViewById(R.id.uploadButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmUpload();
            }
        });
    }

    private void uploadFile(File file) {
        // The user id fills the creator, employee and type id fields alike, and the title, type
        // and remark all carry the same fixed label.
        FileMetadata uploadModel = new FileMetadata();
        uploadModel.setCreatedBy(getPrefs().getUserId());
        uploadModel.setEmployeeId(getPrefs().getUserId());
        uploadModel.setSessionId(getPrefs().getSessionId());
        uploadModel.setTypeId(getPrefs().getUserId());
        uploadModel.setFileTitle("Profile Picture");
        uploadModel.setType("Profile Picture");
        uploadModel.setRemark("Profile Picture");
        uploadModel.setGroupId("1");
        uploadModel.setFileFormat(AppUtils.getFileExtension(file));
        uploadModel.setFileName(file.getName());
        // originalName receives the full absolute path, while fileName gets only the last path
        // segment.
        uploadModel.setOriginalName(file.getAbsolutePath());

        // uploadFiles takes a list, so the single chosen file is wrapped in a one-element list.
        List<File> files = new ArrayList<>();
        files.add(file);
        ApiClient apiClient = new ApiClient(this, this);
        apiClient.uploadFiles(uploadModel, files);
    }

    private void confirmUpload() {
        if (selectedFile == null) {
            ToastUtils.showMessage("Please select file");
            return;
        }
        // The dialog is not cancelable, so only its two buttons close it; Cancel has no listener
        // and just dismisses.
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to upload ?")
                .setCancelable(false)
                .setPositiveButton("Upload", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The file is read from selectedFile at the moment Upload is tapped.
                        uploadFile(selectedFile);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    @Override
    public void onError(String msg, int requestId) {
        // Whatever the request id, the message ends up shown once as a toast.
        if (requestId != 6 && requestId != 27) {
            ToastUtils.showMessage(msg);
            return;
        }
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onStatus(String msg, int requestId) {
        // As in onError, every status message is shown once as a toast regardless of request id.
        if (requestId != 6 && requestId != 27) {
            ToastUtils.showMessage(msg);
            return;
        }
        ToastUtils.showMessage(msg);
    }

    /*
     * Request-id routing matters here: 19 means the avatar-id patch finished,
     * while 6 means the file upload finished and the follow-up patch must now be
     * issued with the uploaded file id.
     */
    @Override
    public void onSuccess(Object result, int requestId) {
        if (requestId == 19) {
            // The patch reply is parsed from result.toString() with a plain Gson instance, unlike
            // the upload reply below.
            BaseResponse baseResponse = new Gson().fromJson(result.toString(), BaseResponse.class);
            if (baseResponse.getStatus().isSuccess()) {
                // Because this dialog cannot be cancelled, the activity reports success to its
                // caller only after the user taps Ok.
                new AlertDialog.Builder(this)
                        .setTitle("Confirmation")
                        .setMessage(baseResponse.getStatus().getMessage())
                        .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // setResult must come before finish so that RESULT_OK is the
                                // result delivered to the caller.
                                setResult(Activity.RESULT_OK);
                                finish();
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            }
        }
        if (requestId == 6) {
            // Upload replies are parsed with the Gson configuration from GsonHolder.
            UploadResponse fileUploadResponse = new GsonHolder().getGson().fromJson(result.toString(), UploadResponse.class);
            if (fileUploadResponse.getStatus().isSuccess()) {
                // Only one file was uploaded, so the first attachment in the reply is taken as the
                // new picture and its id drives the follow-up request.
                FileAttachment uploadedFile = fileUploadResponse.getData().get(0);
                String fileId = uploadedFile.getFileId();
                submitProfilePicture(fileId);
            } else {
                ToastUtils.showMessage(fileUploadResponse.getStatus().getMessage());
            }
        }
    }

    /*
     * Picker results arrive under their own request codes and are handed to the
     * picker; a successful UCrop result shows the cropped image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two codes are handed to EasyImage; any other code falls through to the crop branch
        // below.
        if (requestCode == 9068 || requestCode == 4972) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    super.onImagePickerError(e, source, type);
                    e.printStackTrace();
                    ToastUtils.showMessage("Failed to select file");
                    // With no image to preview, a picker error finishes the activity rather than
                    // leaving an empty screen open.
                    finish();
                }

                @Override
                public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                    // The intent is passed along, but onFilesSelected only reads the file list.
                    onFilesSelected(imageFiles, data);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    super.onCanceled(source, type);
                    ToastUtils.showMessage("Cancelled");
                    // Cancelling the picker also ends the activity, so the screen never stays open
                    // without a chosen image.
                    finish();
                }
            });
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            preview.setImageURI(resultUri);
        }
    }

    /*
     * The "method" extra decides whether the camera or the gallery is opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_profile_picture);
        // A missing "method" extra finishes the activity before initViews runs, so no view is
        // looked up.
        String filesPickingMethod = getIntent().getStringExtra("method");
        if (filesPickingMethod == null) {
            ToastUtils.showMessageRes(R.string.invalid_call);
            finish();
            return;
        }
        initViews();

        // equalsIgnoreCase lets the extra match in any letter case; each match opens its picker
        // and returns, so only one picker is ever launched.
        if (filesPickingMethod.equalsIgnoreCase(AppConstants.GalleryOptions.camera)) {
            EasyImage.openCamera(this, 2);
            return;
        }
        if (filesPickingMethod.equalsIgnoreCase(AppConstants.GalleryOptions.gallery)) {
            EasyImage.openGallery(this, 3);
            return;
        }
        // A "method" value that matches neither option gets the same invalid-call message and
        // finish as a missing one.
        ToastUtils.showMessageRes(R.string.invalid_call);
        finish();
    }
}
