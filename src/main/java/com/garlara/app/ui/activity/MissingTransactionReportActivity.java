/*
 * Lets the user file a claim for a shop visit built from a ClickHistory passed in as JSON.
 * onCreate parses that record and calls init, which wires the date spinner, the screenshot picker
 * and the submit button. Picking an image goes through runtime permission checks and then
 * EasyImage, whose result arrives in onActivityResult and is kept in selectedFile. Submitting
 * validates the form and asks for confirmation. It then either uploads the screenshot and submits
 * from the upload reply, or submits at once. A successful claim reply ends the screen with
 * RESULT_OK.
 */
package com.garlara.app.ui.activity;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.GsonHolder;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import ui.dialogs.OptionsSheet;
import app.adapters.LabelSpinnerAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.ClickHistory;
import app.net.model.FileMetadata;
import app.net.model.OrderRecord;
import com.garlara.app.net.response.BaseResponse;
import com.garlara.app.net.response.UploadResponse;
import app.model.FileAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for claiming a missing transaction. The user picks a shop date, enters the order number
 * and amount, and attaches a screenshot. The claim is sent only once a screenshot URL exists, and
 * all server replies come back through onSuccess, told apart by request code.
 */
public class MissingTransactionReportActivity extends BaseActivity implements ResponseHandler {

    RelativeLayout headerLayout;
    TextView titleView, subtitleView;
    ImageView screenshotView, cameraIconView;
    /**
     * Image picked through EasyImage and not yet uploaded. While it is non-null, each confirmed
     * submit uploads it again before the claim is sent.
     */
    File selectedFile;
    /**
     * Path taken from the upload reply (request code 6) and sent as the claim's file id. Either
     * this or selectedFile satisfies the screenshot check in validateForm.
     */
    String screenshotUrl;
    LabelSpinnerAdapter dateAdapter;
    Spinner dateSpinner;
    /**
     * Slash-formatted date of the selected spinner entry. It stays null until a selection callback
     * runs, and validateForm blocks submitting while it is null.
     */
    String shopDate;
    EditText orderNumberInput, orderAmountInput;
    Button submitButton;
    /**
     * Parsed from the JsonData extra in onCreate. init and submitClaim both read it, so it must be
     * non-null before either runs.
     */
    ClickHistory clickRecord;
    /**
     * Label of clickRecord, set at the end of init and sent as the claim's click auto id.
     */
    String recordId;

    /**
     * Nothing is sent unless validateForm passes and the user taps Yes. Tapping No dismisses the
     * dialog without changing any state.
     */
    private void confirmSubmit() {
        if (validateForm()) {
            new AlertDialog.Builder(this).setTitle("Confirmation").setMessage("Are you sure you want to submit ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With a local file the claim is deferred: the upload reply in onSuccess
                    // stores the path and then calls submitClaim. Without one, validateForm has
                    // already required screenshotUrl.
                    if (selectedFile != null) {
                        uploadScreenshot(selectedFile);
                    } else {
                        submitClaim();
                    }
                }
            }).setNegativeButton("No", null).show();
        }
    }

    /**
     * Asks for READ_MEDIA_IMAGES on Android 13 (TIRAMISU) and above, otherwise
     * WRITE_EXTERNAL_STORAGE, under request code 3. onRequestPermissionsResult calls this method
     * again once the permission is granted, so the gallery opens only after the check passes.
     */
    private void pickFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermissions(this, permission.READ_MEDIA_IMAGES)) {
                PermissionUtils.requestPermissions(this, 3, permission.READ_MEDIA_IMAGES);
                return;
            }
        } else {
            if (!PermissionUtils.hasPermissions(this, permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(this, 3, permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }
        EasyImage.openGallery(this, 3);
    }

    /**
     * Does nothing for a null list. Otherwise it keeps the first picked file and decodes it at
     * full size into the preview.
     */
    private void showSelectedImage(List<File> files) {
        if (files != null) {
            selectedFile = files.get(0);
            Bitmap bitmapImage = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
            screenshotView.setImageBitmap(bitmapImage);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. For example, with no date
     * and no order number the user sees only the date message. The screenshot check passes with
     * either a local file or an uploaded path.
     */
    private boolean validateForm() {
        if (shopDate == null) {
            ToastUtils.showMessage("Select the date you shopped");
            return false;
        }
        if (TextUtils.isEmpty(orderNumberInput.getText().toString())) {
            ToastUtils.showMessage("Tell us your order number");
            return false;
        }
        if (TextUtils.isEmpty(orderAmountInput.getText().toString())) {
            ToastUtils.showMessage("Enter order amount");
            return false;
        }
        if (selectedFile == null && screenshotUrl == null) {
            ToastUtils.showMessage("Upload order screenshot");
            return false;
        }
        return true;
    }

    /**
     * Option 2 opens the camera and option 1 opens the gallery; any other value is ignored.
     */
    private void showImageSourceDialog() {
        OptionsSheet sheet = OptionsSheet.newInstance();
        sheet.setListener(new OptionsSheet.OptionListener() {
            @Override
            public void onOptionSelected(int option) {
                if (option == 2) {
                    openCamera();
                } else if (option == 1) {
                    pickFromGallery();
                }
            }
        });
        sheet.show(getSupportFragmentManager(), "");
    }

    /**
     * Builds the claim from the session, the clickRecord id as store id, the raw text of both
     * inputs, shopDate and screenshotUrl. The amount is sent exactly as typed, with no numeric
     * parsing. The reply comes back under request code 54.
     */
    private void submitClaim() {
        OrderRecord orderClaim = new OrderRecord();
        orderClaim.setCreatedBy(getPrefs().getUserId());
        orderClaim.setSessionId(getPrefs().getSessionId());
        orderClaim.setStoreId(clickRecord.getId());
        orderClaim.setOrderId(orderNumberInput.getText().toString());
        orderClaim.setOrderAmount(orderAmountInput.getText().toString());
        orderClaim.setOrderDate(shopDate);
        orderClaim.setFileId(screenshotUrl);
        orderClaim.setClickAutoId(recordId);
        new ApiClient(this, this).submitMissingTransaction(orderClaim);
    }

    // runtime permission
    private void openCamera() {
        // Permissions are asked one at a time under request code 2, and each grant re-enters this
        // method. For example, on Android 13 with nothing granted, the first call asks for CAMERA.
        // That grant calls back here and asks for READ_MEDIA_IMAGES, and the second grant calls
        // back again and reaches the camera.
        if (!PermissionUtils.hasPermissions(this, permission.CAMERA)) {
            PermissionUtils.requestPermissions(this, 2, permission.CAMERA);
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!PermissionUtils.hasPermissions(this, permission.READ_MEDIA_IMAGES)) {
                    PermissionUtils.requestPermissions(this, 2, permission.READ_MEDIA_IMAGES);
                    return;
                }
            } else {
                if (!PermissionUtils.hasPermissions(this, permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.requestPermissions(this, 2, permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }
            }
        }
        EasyImage.openCamera(this, 2);
    }

    /**
     * The current user id is used as creator, employee id and type id. The reply is handled under
     * request code 6 in onSuccess.
     */
    private void uploadScreenshot(File file) {
        FileMetadata fileInfo = new FileMetadata();
        fileInfo.setCreatedBy(getPrefs().getUserId());
        fileInfo.setEmployeeId(getPrefs().getUserId());
        fileInfo.setSessionId(getPrefs().getSessionId());
        fileInfo.setTypeId(getPrefs().getUserId());
        fileInfo.setFileTitle("Missing_Transaction");
        fileInfo.setType("Missing_Transaction");
        fileInfo.setRemark("Missing_Transaction");
        fileInfo.setGroupId("1");
        fileInfo.setFileFormat(AppUtils.getFileExtension(file));
        fileInfo.setFileName(file.getName());
        fileInfo.setOriginalName(file.getAbsolutePath());

        // uploadFiles takes a list, so the single screenshot is wrapped in one.
        List<File> filesToUpload = new ArrayList<>();
        filesToUpload.add(file);
        new ApiClient(this, this).uploadFiles(fileInfo, filesToUpload);
    }

    /**
     * Must run after clickRecord is set, since the spinner adapter, the headings and recordId all
     * read from it.
     */
    private void init() {
        ImageView backButton = findViewById(R.id.ic_back);
        TextView screenTitle = findViewById(R.id.txtTitle);
        screenTitle.setText("Missing Greenpoints");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerLayout = findViewById(R.id.headerPanel);
        titleView = findViewById(R.id.txtDetailHeading);
        subtitleView = findViewById(R.id.txtSubHeading);
        screenshotView = findViewById(R.id.imgScreenShot);
        cameraIconView = findViewById(R.id.imgCameraIcon);
        dateSpinner = findViewById(R.id.dateSpinner);
        orderNumberInput = findViewById(R.id.txtOrderId);
        orderAmountInput = findViewById(R.id.txtOrderValue);
        submitButton = findViewById(R.id.btnSubmit);

        // The spinner entries are the record's click dates, and each selection replaces shopDate.
        dateAdapter = new LabelSpinnerAdapter(getApplicationContext(), R.layout.spinner_item, clickRecord.getClickDates());
        dateSpinner.setAdapter(dateAdapter);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Date clickDate = dateAdapter.getItem(position).getCreatedOn();
                // The click date is first reduced to a date-only string by DateUtils, then
                // converted to the slash form that is sent as the order date.
                String formattedDate = DateUtils.formatDateOnly(clickDate);
                shopDate = DateUtils.toSlashDate(formattedDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubmit();
            }
        });

        screenshotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });

        titleView.setText(clickRecord.getStoreName());
        subtitleView.setText(clickRecord.getMessage());
        recordId = clickRecord.getLabel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 9068 and 4972 are passed to EasyImage; any other code returns after
        // the super call.
        if (requestCode != 9068 && requestCode != 4972)
            return;
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Cancelling the picker closes this activity, so any order number and amount
                // already entered are lost.
                super.onCanceled(source, type);
                ToastUtils.showMessage("Cancelled");
                finish();
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // A newly picked file replaces any earlier one, while a screenshotUrl from an
                // earlier upload is kept.
                showSelectedImage(imageFiles);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // A picker error is logged and, like a cancel, closes the screen.
                super.onImagePickerError(e, source, type);
                e.printStackTrace();
                ToastUtils.showMessage("Failed to select file");
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_garlara);

        // Without the JsonData extra the screen cannot build its views, so it shows a toast and
        // finishes before init runs.
        String data = getIntent().getStringExtra("JsonData");
        if (data != null) {
            clickRecord = new GsonHolder().getGson().fromJson(data, ClickHistory.class);
            init();
        } else {
            ToastUtils.showMessageRes(R.string.initialization_failed);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 belongs to openCamera's chain. A grant re-enters openCamera, which either asks
        // for the next missing permission or opens the camera.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else { // Permission denied: the camera, or the media or storage permission asked for after it
                // The first requested permission tells a camera denial apart from a media or
                // storage denial. CAMERA is used as the fallback when the array is empty.
                String denied = permissions.length > 0 ? permissions[0] : permission.CAMERA;
                // The snackbar appears only when shouldShowRequestPermissionRationale returns
                // false, as it does after the user chose not to be asked again. Its action opens
                // the app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, denied)) {
                    Snackbar snackbar = Snackbar.make(submitButton, getResources().getString(permission.CAMERA.equals(denied) ? R.string.permission_camera_denied : R.string.permission_storage_denied), Snackbar.LENGTH_LONG);
                    snackbar.setAction(getResources().getString(R.string.retry_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openAppSettings(MissingTransactionReportActivity.this);
                        }
                    });
                    snackbar.show();
                }
            }
        }
        // Code 3 mirrors the camera case for pickFromGallery, checking the rationale for the
        // permission that matches the running Android version.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery();
            } else { // Permission denied
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permission.READ_MEDIA_IMAGES : permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar snackbar = Snackbar.make(submitButton, getResources().getString(R.string.permission_storage_denied), Snackbar.LENGTH_LONG);
                    snackbar.setAction(getResources().getString(R.string.retry_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openAppSettings(MissingTransactionReportActivity.this);
                        }
                    });
                    snackbar.show();
                }
            }
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Claim reply: on success a non-cancelable dialog shows the server message, and only its
        // ok button closes the screen.
        if (requestCode == 54) {
            BaseResponse status = new GsonHolder().getGson().fromJson(response.toString(), BaseResponse.class);
            if (status.getStatus().isSuccess()) {
                new AlertDialog.Builder(this).setTitle("Confirmation").setMessage(status.getStatus().getMessage()).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RESULT_OK tells the screen that started this one that the claim went
                        // through.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
            } else {
                // On failure the form stays filled in, so the user can correct it and submit
                // again.
                ToastUtils.showMessage(status.getStatus().getMessage());
            }
        }
        // Upload reply: the first attachment's path becomes screenshotUrl and the claim is sent
        // straight away, chaining the two requests.
        if (requestCode == 6) {
            UploadResponse fileStatus = new GsonHolder().getGson().fromJson(response.toString(), UploadResponse.class);
            if (fileStatus.getStatus().isSuccess()) {
                FileAttachment fileData = fileStatus.getData().get(0);
                this.screenshotUrl = fileData.getFilePath();
                submitClaim();
            } else {
                // A failed upload shows the server message and sends no claim.
                ToastUtils.showMessage(fileStatus.getStatus().getMessage());
            }
        }
    }

    @Override
    public void onError(String message, int requestCode) {
        // Errors are shown as a toast for every request code, and the form is left as it is.
        ToastUtils.showMessage(message);
    }

    @Override
    public void onStatus(String message, int requestCode) {
        ToastUtils.showMessage(message);
    }
}
