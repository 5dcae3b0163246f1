/*
 * Records a tree the user planted by gathering the chosen tree, a selfie photo id and the current
 * GPS position, then posting them as a TreeRecord. onCreate reads the tree and source extras and
 * starts the location chain at once. That chain, checkLocationSettingsAndPermission, either asks
 * for location to be turned on, asks for fine location permission, or starts high-accuracy
 * updates, and each step that succeeds re-enters it. The location callback stores latitude,
 * longitude and accuracy in fields and redraws one marker on the satellite map. The submit flow
 * reads those fields and polls once a second while they are still zero. A successful server reply
 * shows a dialog whose button returns RESULT_OK and closes the screen.
 */
package com.garlara.app.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import app.api.ApiClient;
import app.api.ResponseHandler;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import app.net.model.TreeRecord;
import com.garlara.app.net.response.BaseResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

public class SelfTreePlantActivity extends BaseActivity implements ResponseHandler, OnMapReadyCallback {
    /**
     * The tree and source values come from the launching intent. selfiePhotoId is set only by the
     * file chooser result. A non-empty toUserId becomes the record's user id, overrides the
     * chooser's aspect ratio extra and pre-checks the declaration.
     */
    String treeName, treeId, source, sourceId, toUserId, selfiePhotoId, encodedUserId;
    ImageView selfieImage;
    RelativeLayout layoutRoot;
    ProgressDialog progressDialog;
    CheckBox declarationCheckBox;
    /**
     * Created on the UI thread when the activity is constructed, and drives the one-second
     * location polling.
     */
    Handler handler = new Handler();
    Button submitButton;
    CardView cardView;
    FusedLocationProviderClient fusedLocationClient;
    /**
     * Both stay 0.0 until the location callback delivers a fix, and the submit checks treat 0.0 as
     * no position yet.
     */
    private double latitude, longitude;
    EditText treeNameField;
    private float accuracy;
    /**
     * Counts polling ticks without a fix. It is reset on each submit press, and the wait ends once
     * it passes 20.
     */
    private int locationRetryCount = 0;
    public static final String LOG_TAG = "SelfTreePlantActivity";
    /**
     * Set in onMapReady; the location callback draws on it.
     */
    private GoogleMap googleMap;
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
            AppLogger.info(LOG_TAG, "onLocationAvailability");
        }

        // Each non-null location in the batch overwrites the fields, so the last one wins. For
        // each one, the map is cleared, a single marker is placed and the camera moves to zoom 16.
        // Any exception is logged and ends processing of that batch, while values already stored
        // are kept.
        @Override
        public void onLocationResult(LocationResult locationResult) {
            try {
                AppLogger.info(LOG_TAG, "onLocationResult " + ((locationResult == null) ? " If" : "Else"));

                for (Location location : locationResult.getLocations()) {
                    if (location == null) continue;

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getAccuracy();

                    LatLng latLng = new LatLng(latitude, longitude);
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng)
                            .title("You");

                    googleMap.clear();
                    googleMap.addMarker(markerOptions);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
                    googleMap.moveCamera(cameraUpdate);

                    String message = "onSuccess : " +
                            "accuracy : " + accuracy +
                            "Latitude : " + latitude +
                            "Longitude : " + longitude;
                    AppLogger.log(message);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

    };

    /**
     * Checks fine location only, while requestLocationUpdates accepts either fine or coarse.
     */
    private boolean hasLocationPermission() {
        return PermissionUtils.hasPermissions(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Entry point of the location chain, tested in order. If device location is off, the settings
     * check runs. If fine permission is missing, it is requested with code 1. Otherwise updates
     * start. A settings success, a resolved settings dialog and a granted permission all call this
     * again, so the chain advances one step per round.
     */
    private void checkLocationSettingsAndPermission() {

        if (!AppUtils.isLocationEnabled(this)) {
            checkLocationSettings();
        } else if (!hasLocationPermission()) {

            PermissionUtils.requestPermissions(this, 1,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);

        } else {
            requestLocationUpdates();
        }
    }

    /**
     * Starts updates when fine or coarse permission is held. The request asks for high accuracy
     * every 10 seconds, no faster than every 5 seconds, and results are delivered on the calling
     * thread's looper.
     */
    private void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.info(LOG_TAG, "Location Permission not granted");
        } else {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            AppLogger.info(LOG_TAG, "Location Permission is granted");
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must answer it, and only Yes
     * submits.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to submit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        submitPlantation();
                    }
                }).setNegativeButton("No", null).show();
    }

    /**
     * createdBy is always the logged-in user, while userId is toUserId when present and the
     * logged-in user otherwise. The address fields are sent as null, so only the coordinates
     * locate the tree.
     */
    private void submitPlantation() {
        TreeRecord record = new TreeRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        if (TextUtils.isEmpty(toUserId)) {
            record.setUserId(getPrefs().getUserId());
        } else {
            record.setUserId(toUserId);
        }
        record.setTreeTypeId(treeId);
        record.setType(source);
        record.setTypeId(sourceId);
        record.setLatitude(latitude);
        record.setLongitude(longitude);
        record.setAddress(null);
        record.setCity(null);
        record.setState(null);
        record.setCountry(null);
        record.setSelfiePhotoId(selfiePhotoId);

        new ApiClient(this, this).submitSelfPlantedTree(record);
    }

    /**
     * Validation runs in this order: tree, selfie, location enabled, permission. The first failure
     * shows a message or starts the matching location step, then returns. When location is on and
     * permitted, updates are requested again. The flow then goes on at once if a fix is already
     * stored, or shows progress and starts the poll.
     */
    private void onSubmitClicked() {

        if (treeId == null) {
            ToastUtils.showMessage("Please select tree");
            return;
        }
        if (selfiePhotoId == null) {
            ToastUtils.showMessage("Please upload selfie photo");
            return;
        }
        if (!AppUtils.isLocationEnabled(this)) {
            checkLocationSettingsAndPermission();
            return;
        } else if (!hasLocationPermission()) {
            PermissionUtils.requestPermissions(this, 1, android.Manifest.permission.ACCESS_FINE_LOCATION);
            return;
        } else if (hasLocationPermission() && AppUtils.isLocationEnabled(this)) {
            // Requesting again also restarts updates that onPause removed.
            requestLocationUpdates();
        }
        // Resetting the counter gives each press a fresh budget of polling ticks.
        locationRetryCount = 0;

        // Both coordinates being nonzero means the callback has already delivered a fix, so no
        // wait is needed.
        if (latitude != 0.0 && longitude != 0.0) {
            if (declarationCheckBox.isChecked()) {
                showConfirmDialog();
            } else {
                ToastUtils.showMessage("Please accept declaration");
            }
        } else {
            AppLogger.info(LOG_TAG, "Location 2-Null Lat & Long");
            if (progressDialog != null) progressDialog.show();
            // The first poll runs one second later, and the runnable then reschedules itself.
            handler.postDelayed(locationTimeoutRunnable, 1000);
            ToastUtils.showMessage("Fetching location..");
        }

    }

    /**
     * Polls every second. When a fix appears, it dismisses the progress dialog, cancels pending
     * polls and continues to the declaration check. Otherwise it increments the counter and posts
     * itself again. For example, starting from 0, the 21st miss makes the counter 21, which
     * exceeds 20, so the wait lasts about 21 seconds.
     */
    Runnable locationTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.info(LOG_TAG, "run latitude : " + latitude + ", longitude : " + longitude);
            if (latitude != 0.0 && longitude != 0.0) {
                if (progressDialog != null) progressDialog.dismiss();
                handler.removeCallbacks(locationTimeoutRunnable);
                if (declarationCheckBox.isChecked()) {
                    showConfirmDialog();
                } else {
                    ToastUtils.showMessage("Please accept declaration");
                }

            } else {
                locationRetryCount += 1;
                handler.postDelayed(this, 1000);
                // The repost above happens before this check, so removeCallbacks here cancels that
                // just-posted run, and updates are requested once more for a later press.
                if (locationRetryCount > 20) {
                    handler.removeCallbacks(locationTimeoutRunnable);
                    if (progressDialog != null) progressDialog.dismiss();
                    ToastUtils.showMessage("Unable to fetch your current location");
                    requestLocationUpdates();
                }
            }
        }
    };

    /**
     * Binds the views and click handlers and requests the map asynchronously. It then fills in the
     * tree name and pre-checks the declaration when toUserId is set.
     */
    private void init() {
        ImageView backButton = findViewById(R.id.backButton);
        TextView title = findViewById(R.id.title);
        title.setText("Plant a Tree");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutRoot = findViewById(R.id.layoutRoot);
        cardView = findViewById(R.id.cardView);
        treeNameField = findViewById(R.id.treeNameField);
        selfieImage = findViewById(R.id.selfieImage);
        declarationCheckBox = findViewById(R.id.declarationCheckBox);
        submitButton = findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClicked();
            }
        });

        selfieImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelfTreePlantActivity.this, FileChooserActivity.class);
                intent.putExtra("Remark", "Community self tree selfie photo");
                intent.putExtra("AspectRatio", AppConstants.AspectRatios.ratio1x1);
                // Writing the same key again replaces the earlier aspect ratio, so the chooser
                // receives Camera whenever toUserId is set. Request code 3 identifies the
                // chooser's result.
                if (!TextUtils.isEmpty(toUserId))
                    intent.putExtra("AspectRatio", "Camera");
                startActivityForResult(intent, 3);
            }
        });

        // getMapAsync hands the map to onMapReady later, and googleMap stays null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        treeNameField.setText(treeName);

        if (!TextUtils.isEmpty(toUserId))
            declarationCheckBox.setChecked(true);
    }

    /**
     * Asks the settings client whether a high-accuracy request (2 second interval, 1 second
     * fastest) can be satisfied. On success the chain is re-entered. When resolution is required,
     * the system dialog opens with request code 4, and its answer arrives in onActivityResult.
     * Other status codes end the chain without a message.
     */
    protected void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setFastestInterval(1000L)
                .setInterval(2000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        ToastUtils.showMessage("onSuccess");
                        checkLocationSettingsAndPermission();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException resolvable = (ResolvableApiException) e;
                                    resolvable.startResolutionForResult(SelfTreePlantActivity.this, 4);
                                } catch (IntentSender.SendIntentException sendEx) {
                                    // The settings dialog could not be shown; nothing else to do
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Only type 49 is handled, and the object is parsed through toString. On a success status, the
     * server's message appears in a dialog that cannot be dismissed, whose Ok returns RESULT_OK to
     * the caller and closes the screen. On a failed status, the message is shown as a toast.
     */
    @Override
    public void onSuccess(Object object, int apiType) {
        switch (apiType) {
            case 49: {
                BaseResponse response = new GsonHolder().getGson().fromJson(object.toString(), BaseResponse.class);
                if (response.getStatus().isSuccess()) {
                    new AlertDialog.Builder(this)
                            .setTitle("Confirmation")
                            .setMessage(response.getStatus().getMessage())
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).show();

                } else {
                    ToastUtils.showMessage(response.getStatus().getMessage());
                }
                break;
            }
        }
    }

    @Override
    public void onStatus(String status, int code) {
        ToastUtils.showMessage(status);
    }

    @Override
    public void onError(String status, int code) {
        ToastUtils.showMessage(status);
    }

    /**
     * Request code 4 is the settings dialog: OK re-enters the chain, and cancel tells the user
     * location is off. Request code 3 is the file chooser: its FileId becomes selfiePhotoId, and
     * its FileName is loaded into the selfie image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {

            // The result comes from the settings resolution dialog.
            if (resultCode == RESULT_OK) {
                checkLocationSettingsAndPermission();
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtils.showMessage("Location not enabled");
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            selfiePhotoId = data.getStringExtra("FileId");
            String filePath = data.getStringExtra("FileName");
            AppUtils.loadImageRoundedBorder(filePath, selfieImage);
        }
    }

    /**
     * The progress dialog is built before any poll can show it, and it cannot be cancelled. The
     * location client must exist before checkLocationSettingsAndPermission can reach
     * requestLocationUpdates. The chain starts before init requests the map, so early fixes can
     * arrive while googleMap is still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_tree_plant_form);
        Intent intent = getIntent();
        treeId = intent.getStringExtra("TreeId");
        treeName = intent.getStringExtra("TreeName");
        source = intent.getStringExtra("Source");
        sourceId = intent.getStringExtra("SourceId");
        toUserId = intent.getStringExtra("ToUserId");
        encodedUserId = AppUtils.buildUniqueId(getPrefs().getUserId());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching you location");
        progressDialog.setCancelable(false);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        checkLocationSettingsAndPermission();
        init();
    }

    /**
     * Stores the map for the location callback, switches to satellite view, hides the map toolbar
     * and shows zoom controls.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);

    }

    /**
     * Cancels any pending poll and dismisses the progress dialog, so neither outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(locationTimeoutRunnable);
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Stops updates while the screen is in the background. They resume only through
     * requestLocationUpdates, which the location chain, a submit press or the poll limit reaches.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
        AppLogger.debug(LOG_TAG, "onPause");
    }

    /**
     * Request code 1 is the fine location request. If it is granted, the chain is re-entered. If
     * it is denied and no rationale is due for either fine or coarse location, as after a denial
     * with don't ask again, a snackbar offers a shortcut to the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettingsAndPermission();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    Snackbar snackbar = Snackbar.make(submitButton,
                            getResources().getString(R.string.go_to_app_settings), Snackbar.LENGTH_LONG);

                    snackbar.setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openAppSettings(SelfTreePlantActivity.this);
                        }
                    });
                    snackbar.show();
                }
            }
        }
    }

}
