/*
 * Shows one store's upload screen, built from a StoreDetail passed as JSON, together with the
 * user's past uploads for that store. The store's redirect URL, compared case-insensitively, sets
 * the button and hint text and chooses which list loads: offline store bills under request code 7
 * or boarding passes under code 8. The camera or gallery choice goes through runtime permission
 * checks and then hands the upload to StoreFileUploadActivity. When that screen returns,
 * onActivityResult reloads the list. Both list replies feed the same CouponAdapter, with boarding
 * passes first converted to Invoice records.
 */
package com.garlara.app.ui.activity;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import ui.dialogs.OptionsSheet;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CouponAdapter;

import app.net.model.BaseRecord;

import app.api.ResponseHandler;
import app.api.ApiClient;

import response.OfflineStoreTransactionsResponse;
import response.OfflineTravelTransactionsResponse;

import app.model.Invoice;
import app.model.TravelBooking;
import app.model.StoreDetail;

public class OfflineStoreActivity extends BaseActivity implements ResponseHandler {

    RecyclerView itemsList;
    CouponAdapter offlineStoreAdapter;
    TextView descriptionView, hintView, emptyTextView;
    Button uploadButton;
    /**
     * Parsed from the JsonData extra in onCreate. setupViews, loadStoreData and both upload
     * launchers read it.
     */
    StoreDetail storeInfo;

    /**
     * The reply arrives in onSuccess under request code 7.
     */
    private void loadOfflineStoreBill() {
        BaseRecord requestInfo = new BaseRecord();
        requestInfo.setCreatedBy(getPrefs().getUserId());
        requestInfo.setSessionId(getPrefs().getSessionId());
        requestInfo.setFlag("mobile");
        new ApiClient(this, this).fetchOfflineStoreTransactions(requestInfo);
    }

    /**
     * Sends at most one request. A null or unrecognised redirect URL sends none and leaves the
     * list as it is.
     */
    private void loadStoreData() {
        String redirectUrl = storeInfo.getRedirectUrl();
        if (redirectUrl != null && redirectUrl.equalsIgnoreCase("offline_store_bill")) {
            loadOfflineStoreBill();
        }
        if (redirectUrl != null && redirectUrl.equalsIgnoreCase("boarding_pass")) {
            loadBoardingPass();
        }
    }

    /**
     * The reply arrives in onSuccess under request code 8, where each booking is converted for the
     * shared adapter.
     */
    private void loadBoardingPass() {
        BaseRecord requestInfo = new BaseRecord();
        requestInfo.setCreatedBy(getPrefs().getUserId());
        requestInfo.setSessionId(getPrefs().getSessionId());
        requestInfo.setFlag("mobile");
        new ApiClient(this, this).fetchOfflineTravelTransactions(requestInfo);
    }

    /**
     * Same permission gate as openCamera but under request code 3, re-entered from
     * onRequestPermissionsResult once the permission is granted. The upload screen receives the
     * gallery method, the store id, and the redirect URL as StoreType.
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
        Intent fileIntent = new Intent(this, StoreFileUploadActivity.class);
        fileIntent.putExtra("method", AppConstants.GalleryOptions.gallery);
        fileIntent.putExtra("StoreId", storeInfo.getId());
        fileIntent.putExtra("StoreType", storeInfo.getRedirectUrl());
        // Started under request code 2, the same code as the camera path, so onActivityResult
        // reloads after either one.
        startActivityForResult(fileIntent, 2);
    }

    private void setupViews() {
        ImageView backButton = findViewById(R.id.ic_back);
        TextView screenTitle = findViewById(R.id.txtTitle);
        screenTitle.setText(storeInfo.getTitle());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hintView = findViewById(R.id.txtHint);
        descriptionView = findViewById(R.id.txtDescription);
        uploadButton = findViewById(R.id.uploadButton);
        itemsList = findViewById(R.id.transactions_list);
        emptyTextView = findViewById(R.id.empty_text);

        offlineStoreAdapter = new CouponAdapter(this);
        itemsList.setAdapter(offlineStoreAdapter);

        // On Android 7.0 (N) and above the two-argument fromHtml with compact mode is used, while
        // older versions only have the one-argument form. Either way the description is rendered
        // as HTML.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            descriptionView.setText(Html.fromHtml(storeInfo.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionView.setText(Html.fromHtml(storeInfo.getDescription()));
        }

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadOptions();
            }
        });

        // A null redirect URL gets generic labels. An unrecognised non-null value sets no text
        // here, so the layout's own text stays.
        if (storeInfo.getRedirectUrl() == null) {
            uploadButton.setText("Upload");
            hintView.setText("Scan your file");
        } else if (storeInfo.getRedirectUrl().equalsIgnoreCase("offline_store_bill")) {
            uploadButton.setText("Upload offline store bill");
            hintView.setText("Scan your bill of offline shopping");
        } else if (storeInfo.getRedirectUrl().equalsIgnoreCase("boarding_pass")) {
            uploadButton.setText("Upload boarding pass");
            hintView.setText("Scan your boarding pass");
        }

    }

    /**
     * Option 2 opens the camera and option 1 opens the gallery; any other value is ignored.
     */
    private void showUploadOptions() {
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
     * Asks for the camera permission first, then the media or storage permission, each under
     * request code 2, and a grant re-enters this method. A user with nothing granted therefore
     * sees two prompts in turn before the upload screen opens.
     */
    private void openCamera() {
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
        Intent fileIntent = new Intent(this, StoreFileUploadActivity.class);
        fileIntent.putExtra("method", AppConstants.GalleryOptions.camera);
        fileIntent.putExtra("StoreId", storeInfo.getId());
        fileIntent.putExtra("StoreType", storeInfo.getRedirectUrl());
        startActivityForResult(fileIntent, 2);
    }

    /**
     * Shows a fixed message, and only when the adapter has no items.
     */
    private void updateEmptyState() {
        if (offlineStoreAdapter.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText("No transactions");
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for codes 2 and 3 whatever the result code is, so returning from the upload
        // screen after a cancel also refetches.
        if (requestCode != 2 && requestCode != 3)
            return;
        loadStoreData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_store);
        // Without the JsonData extra the screen finishes at once, with no message.
        String data = getIntent().getStringExtra("JsonData");
        if (data != null) {
            storeInfo = new Gson().fromJson(data, StoreDetail.class);
            setupViews();
            // setupViews must come first, since the reply handlers use the adapter and the empty
            // view it creates.
            loadStoreData();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 follows openCamera's chain. Each grant re-enters openCamera, which asks for the
        // next permission or launches the upload screen.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else { // Permission denied: the camera, or the media or storage permission asked for after it
                // The first requested permission decides whether the camera or the storage message
                // is shown. CAMERA is used when the array is empty.
                String denied = permissions.length > 0 ? permissions[0] : permission.CAMERA;
                // The snackbar appears only when shouldShowRequestPermissionRationale returns
                // false, as it does after the user chose not to be asked again. Its action opens
                // the app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, denied)) {
                    Snackbar snackbar = Snackbar.make(uploadButton, getResources().getString(permission.CAMERA.equals(denied) ? R.string.permission_camera_denied : R.string.permission_storage_denied), Snackbar.LENGTH_LONG);
                    snackbar.setAction(getResources().getString(R.string.retry_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openAppSettings(OfflineStoreActivity.this);
                        }
                    });
                    snackbar.show();
                }
            }
        }
        // Code 3 is the gallery chain, and the rationale check uses the permission that matches
        // the running Android version.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery();
            } else { // Permission denied
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permission.READ_MEDIA_IMAGES : permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar snackbar = Snackbar.make(uploadButton, getResources().getString(R.string.permission_storage_denied), Snackbar.LENGTH_LONG);
                    snackbar.setAction(getResources().getString(R.string.retry_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openAppSettings(OfflineStoreActivity.this);
                        }
                    });
                    snackbar.show();
                }
            }
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Bill reply: success replaces the list, and failure empties it.
        if (requestCode == 7) {
            OfflineStoreTransactionsResponse offlineStoreTransactions = new GsonHolder().getGson().fromJson(response.toString(), OfflineStoreTransactionsResponse.class);
            if (offlineStoreTransactions.getStatus().isSuccess()) {
                offlineStoreAdapter.clear();
                offlineStoreAdapter.addItems(offlineStoreTransactions.getData());
            } else {
                offlineStoreAdapter.clear();
                offlineStoreAdapter.notifyDataSetChanged();
            }
            updateEmptyState();
        }
        if (requestCode == 8) {
            OfflineTravelTransactionsResponse travelTransactions = new GsonHolder().getGson().fromJson(response.toString(), OfflineTravelTransactionsResponse.class);
            // A null data list is handled the same way as a failed status.
            if (travelTransactions.getStatus().isSuccess() && travelTransactions.getData() != null) {
                List<Invoice> records = new ArrayList<>();
                // Each booking is copied into an Invoice, keeping only the date, status, message
                // and pointCr, so CouponAdapter can show boarding passes the same way as bills.
                for (TravelBooking booking : travelTransactions.getData()) {
                    Invoice record = new Invoice();
                    record.setCreatedOn(booking.getCreatedOn());
                    record.setStatus(booking.getStatus());
                    record.setMessage(booking.getMessage());
                    record.setPointCr(booking.getPointCr());
                    records.add(record);
                }
                offlineStoreAdapter.clear();
                offlineStoreAdapter.addItems(records);
            } else {
                offlineStoreAdapter.clear();
                offlineStoreAdapter.notifyDataSetChanged();
            }
            updateEmptyState();
        }
    }

    @Override
    public void onError(String message, int requestCode) {
        // Codes 6 and 27 get a toast. Every other code only refreshes the empty view, so a failed
        // list load keeps earlier rows and shows No transactions only if there are none.
        if (requestCode == 6 || requestCode == 27) {
            ToastUtils.showMessage(message);
        } else {
            updateEmptyState();
        }
    }

    @Override
    public void onStatus(String message, int requestCode) {
        // Status messages follow the same split by request code as onError.
        if (requestCode == 6 || requestCode == 27) {
            ToastUtils.showMessage(message);
        } else {
            updateEmptyState();
        }
    }
}
