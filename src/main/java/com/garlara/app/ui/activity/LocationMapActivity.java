/*
 * Lets the user pick a spot on a satellite map and returns it to the caller as a JSON location.
 * The map camera drives the flow: when it stops and then stays still for half a second, its target
 * point is reverse-geocoded on a single background thread. The first address found fills the
 * bottom texts and selectedPlace. A place search and the device's last known fix both move the
 * camera, which in turn sets off the same lookup. On creation it may ask the user to turn on GPS,
 * and while resumed it keeps a stream of fused location updates running.
 */
package com.garlara.app.ui.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import com.garlara.app.utils.widget.CustomMapFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.api.ResponseHandler;
import com.garlara.app.logging.AppLogger;
import app.net.model.LocationInfo;
import com.garlara.app.net.response.BaseResponse;
import app.util.PermissionUtils;
import app.util.ToastUtils;

/**
 * Serves as its own map-ready, camera and location-settings listener and as the ResponseHandler
 * for API replies, so all the callbacks below share the fields of this one instance.
 */
public class LocationMapActivity extends BaseActivity implements ResultCallback<LocationSettingsResult>, ResponseHandler, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener, OnMapReadyCallback {
    /**
     * Null until onMapReady runs; moveCamera and the delayed idle task both read it, so they only
     * work once the map is ready.
     */
    private GoogleMap map;
    ImageView pinIcon;
    ImageView locationIcon;
    LinearLayout bottomSheet;
    TextView localityText;
    TextView addressText;
    Button confirmButton;
    private FusedLocationProviderClient locationClient;

    private String tag=LocationMapActivity.class.getSimpleName();
    /**
     * Created while the activity is constructed on the main thread, so tasks posted here run on
     * the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the last idle lookup posted to handler, so that a new camera move can cancel it before
     * it runs.
     */
    Runnable pendingCameraIdleTask;
    /**
     * Static, so one worker thread is shared by every instance of this screen. Lookups run
     * strictly one after another in submission order, and their results reach the UI in that same
     * order.
     */
    private static final Executor geocoderThread = Executors.newSingleThreadExecutor();
    /**
     * Set only by a successful address lookup and cleared when a lookup finds nothing; the confirm
     * button returns it and refuses while it is null.
     */
    LocationInfo selectedPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);

        initViews();
        checkGpsStatus();
    }

    /**
     * Stops when the device has no GPS provider at all or GPS is already on, and asks for the
     * settings change only when GPS exists but is off. The network provider state is read only for
     * the debug log.
     */
    private void checkGpsStatus() {

        LocationManager locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gpsStatus=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkStatus=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        AppLogger.debug(tag,"GPS Status : "+gpsStatus+"  Location Status : "+networkStatus);


        if (!isGpsSupported(this)){
            AppLogger.debug(tag,"Gps not Supported by this device");
            return;
        }else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            AppLogger.debug(tag,"Gps already enabled");
            return;
        }else{
            AppLogger.debug(tag,"Gps not enabled, requested....");
            requestLocationSettings();
        }

    }
    GoogleApiClient apiClient;
    /**
     * Builds the API client once, guarded by the null check, so later calls in the same activity
     * do nothing. It then asks Play services whether a high accuracy request (every 30 s, at
     * fastest every 5 s) can be met with the current settings. That request is used only for this
     * check; no updates start here.
     */
    private void requestLocationSettings(){

        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {

                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            // A suspended connection is simply reconnected.
                            apiClient.connect();

                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            apiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // Tells the check that location is required to continue, which affects how the
            // resolution dialog is presented.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {
                    final Status status = result.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            return;
                        // Opens the system dialog that lets the user turn location on; the answer
                        // comes back through onActivityResult with request code 199.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but this can be fixed
                            // by showing the user a dialog.

                            try {
                                // Show the dialog by calling startResolutionForResult().
                                status.startResolutionForResult(LocationMapActivity.this, 199);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            return;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way
                            // to fix the settings so we won't show the dialog.
                            return;
                    }
                }
            });
        }
    }



    /**
     * Reverse-geocodes a coordinate into at most one address and updates both the texts and
     * selectedPlace. The Geocoder is built on the calling thread and the lookup runs on
     * geocoderThread. Every view change is posted back with runOnUiThread, because views may only
     * be touched on the main thread. An exception from the lookup is printed and treated like no
     * result.
     */
    private void updateAddress(LatLng latLng){
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        // The look-up waits on the network, so it runs on its own thread, one at a time, and the
        // answer is shown on the main thread.
        geocoderThread.execute(() -> {
        List<Address> found = null;
        try {
            found = gcd.getFromLocation(latLng.latitude,
                    latLng.longitude, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a local that is never reassigned so the UI lambda can capture it; found is
        // assigned twice and so could not be captured.
        List<Address> addresses = found;
        runOnUiThread(() -> {
            if (addresses != null && addresses.size() > 0) {

                Address addressObj=addresses.get(0);

                String address=addressObj.getAddressLine(0);
                String subAdminArea=addressObj.getSubAdminArea();
                String adminArea=addressObj.getAdminArea();
                String countryName=addressObj.getCountryName();
                String subLocality=addressObj.getSubLocality();
                String postalCode=addressObj.getPostalCode();
                selectedPlace=new LocationInfo();
                selectedPlace.setTitle(address);
                selectedPlace.setSubtitle(subAdminArea);
                selectedPlace.setAddress(adminArea);
                selectedPlace.setCity(countryName);
                selectedPlace.setRegion(postalCode);
                selectedPlace.setLatitude(latLng.latitude);
                selectedPlace.setLongitude(latLng.longitude);

                // The sub locality is shown but is not kept in selectedPlace.
                localityText.setText(subLocality);
                addressText.setText(selectedPlace.getTitle());

            } else {

                // With no address the previous selection is dropped, so confirming now shows the
                // Select place message instead of returning an older location.
                selectedPlace = null;
                localityText.setText("Searching Address");
                addressText.setText("");
            }
        });
        });
    }

    /**
     * True when the device has a GPS provider at all, enabled or not; checkGpsStatus tests the
     * enabled state separately. A missing LocationManager counts as no GPS.
     */
    private boolean isGpsSupported(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        List<String> providers = locationManager.getAllProviders();
        return providers.contains(LocationManager.GPS_PROVIDER);
    }


    private void initViews() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pinIcon=findViewById(R.id.pinIcon);
        locationIcon=findViewById(R.id.locationIcon);
        bottomSheet=findViewById(R.id.bottomSheet);
        localityText=findViewById(R.id.localityText);
        addressText=findViewById(R.id.addressText);
        confirmButton=findViewById(R.id.confirmButton);
        // Returns the selection to the caller as a JSON string under the extra key data with
        // RESULT_OK, then closes; without a selection it only shows a message.
        confirmButton.setOnClickListener(v -> {
            if(selectedPlace==null){
                ToastUtils.showMessage("Select place");
            }else {
                Intent intent = new Intent();
                intent.putExtra("data", new Gson().toJson(selectedPlace));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        CustomMapFragment mapFragment = (CustomMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady is called back later, so map stays null until then.
        mapFragment.getMapAsync(this);
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        googleMapOptions.mapType(GoogleMap.MAP_TYPE_SATELLITE)
                .compassEnabled(true)
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false);
        AutocompleteSupportFragment searchFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.searchFragment);

// Specify the types of place data to return.
        searchFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));

        searchFragment.getView().setBackgroundResource(R.drawable.search_text_background);
        
// Set up a PlaceSelectionListener to handle the response.
        searchFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                Log.i(tag, "Place: " + place.getName() + ", " + place.getId());
                // The text is set at once and then replaced when updateAddress finishes. The
                // camera animation that follows ends in an idle event, which runs a second lookup
                // for the same point half a second later.
                addressText.setText(place.getAddress());
                updateAddress(place.getLatLng());
                moveCamera(place.getLatLng());
            }

            @Override
            public void onError(@NonNull Status status) {
                Log.i(tag, "An error occurred: " + status);
            }
        });


    }

    /**
     * Animates to the point at zoom 15 with a 70 degree tilt. It needs map to be set, so it may
     * only run after onMapReady. The animation fires the camera listeners, which schedule an
     * address lookup when it ends.
     */
    private void moveCamera(LatLng latLng){
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(15)
                .tilt(70)
                .build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Starts continuous high accuracy updates, every 10 s and at fastest every 5 s, but only when
     * location permission is held. It is called from onResume on the main thread, so
     * Looper.myLooper() delivers callbacks there. Each call makes a fresh client, and onPause
     * removes the callback from whichever client was stored last.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        if (PermissionUtils.hasLocationPermission(this)) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            AppLogger.info(tag, "Location Permission is granted");

        }

    }

    @Override
    public void onResult(@NonNull LocationSettingsResult result) {
        AppLogger.debug(tag, "onResult");
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                AppLogger.debug(tag, "LocationSettingsStatusCodes");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(this, 6);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                AppLogger.debug(tag, "SETTINGS_CHANGE_UNAVAILABLE");
                break;
        }
    }

    @Override
    public void onError(String message, int requestCode) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onCameraMove() {
        // Any camera movement cancels a pending idle lookup, so an address is fetched only after
        // the camera has stayed still for the whole delay.
        handler.removeCallbacks(pendingCameraIdleTask);
        AppLogger.debug(tag,"onCameraMove");
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveCanceledListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        if (!PermissionUtils.hasLocationPermission(this)) return;
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    LatLng latLng=new LatLng(latitude,longitude);
                    updateAddress(latLng);
                    moveCamera(latLng);
                }
            }
        });
    }

    /**
     * Hold the last coordinates seen from the last known fix or the update stream; the update
     * callback writes them but never moves the map.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onCameraMoveStarted(int reason) {
        AppLogger.debug(tag,"onCameraMoveStarted");
    }

    @Override
    public void onStatus(String message, int requestCode) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        // Only replies with request code 16 are handled. The reply is a JSON string parsed as
        // BaseResponse; its message is shown either way, and the screen closes only on success.
        if (requestCode == 16) {
            BaseResponse response = new Gson().fromJson((String) object, BaseResponse.class);
            if (response.getStatus().isSuccess()) {
                ToastUtils.showMessage(response.getStatus().getMessage());
                finish();
            } else {
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
    }

    @Override
    public void onCameraMoveCanceled() {
        AppLogger.debug(tag,"onCameraMoveCanceled");
    }

    @Override
    public void onCameraIdle() {
        AppLogger.debug(tag,"onCameraIdle");
        // Reads the camera target when it runs, not when it was posted. Example: the user ends a
        // drag and idle fires; if they drag again 300 ms later, onCameraMove removes this task and
        // no lookup runs. Only a pause of 500 ms or more reaches updateAddress.
        pendingCameraIdleTask= new Runnable() {
            @Override
            public void run() {
                LatLng latLng=map.getCameraPosition().target;
                updateAddress(latLng);
            }
        };
        handler.postDelayed(pendingCameraIdleTask, 500);
    }

    /**
     * Receives the updates started in startLocationUpdates on the main looper; when a batch holds
     * several locations, the last non-null one ends up in latitude and longitude.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
            AppLogger.info(tag, "onLocationAvailability");
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            AppLogger.info(tag, "onLocationResult");
            if (locationResult != null) {
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        latitude=location.getLatitude();
                        longitude=location.getLongitude();
                        AppLogger.log("onSuccess : " + "accuracy : " + location.getAccuracy() + "Latitude : " + latitude + "Longitude : " + longitude);
                    }
                }
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // locationClient stays null when startLocationUpdates never had permission, and then there
        // is nothing to remove.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the settings client only if requestLocationSettings built one.
        if (apiClient != null)
            apiClient.disconnect();
    }
}
