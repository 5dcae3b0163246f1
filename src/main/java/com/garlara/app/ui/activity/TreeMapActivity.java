/*
 * Shows the trees planted for one record as clustered markers on a satellite map. onCreate needs
 * the RecordId and RecordType extras, and initViews requests the map asynchronously. onMapReady
 * stores and configures the map and only then calls loadPlantedTrees, so map is set before the
 * apiCode 15 reply reaches showTreesOnMap. That method adds one marker per tree and moves the
 * camera to fit them.
 */
package com.garlara.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;
import com.garlara.app.R;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.TreePlantation;
import app.net.model.BaseRecord;
import app.net.model.MapMarker;
import com.garlara.app.net.response.TreePlantationListResponse;
import com.garlara.app.ui.base.BaseActivity;
import app.util.ToastUtils;

public class TreeMapActivity extends BaseActivity implements OnMapReadyCallback, ResponseHandler {
    private String tag = TreeMapActivity.class.getSimpleName();
    private GoogleMap map;
    /**
     * The zoom level applied first, before the camera is fitted to the trees' bounds.
     */
    private final float defaultZoom = 10.0f;
    private final int boundsPadding = 1000;
    String recordId;
    String recordType;

    /**
     * Asks for the trees of recordId and recordType with the flag tree_for_map.
     */
    private void loadPlantedTrees() {
        BaseRecord record = new BaseRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        record.setRecordId(recordId);
        record.setRecordType(recordType);
        record.setFlag("tree_for_map");
        new ApiClient(this, this).fetchAllocatedTrees(record, true);
    }

    private void initViews() {
        View backButton = findViewById(R.id.img_layout_title_back_button);
        TextView titleText = findViewById(R.id.txt_layout_title_text);
        backButton.setOnClickListener(v -> finish());
        titleText.setText("Planted trees");

        // The layout's mapView fragment is cast to SupportMapFragment, and onMapReady runs once
        // the map can be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);

        GoogleMapOptions options = new GoogleMapOptions();
        options.mapType(GoogleMap.MAP_TYPE_SATELLITE)
                .compassEnabled(true)
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false);
    }


    private void showTreesOnMap(TreePlantationListResponse response) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A new ClusterManager is created for each reply. It is set as the camera-idle listener so
        // that clusters are recomputed whenever the camera stops.
        ClusterManager<MapMarker> clusterManager = new ClusterManager<>(this, map);
        map.setOnCameraIdleListener(clusterManager);
        for (TreePlantation tree : response.getData()) {
            // Each marker carries only its position, with an empty title and snippet.
            MapMarker marker = new MapMarker(tree.getLatitude(), tree.getLongitude(), "", "");
            clusterManager.addItem(marker);
            LatLng latLng = new LatLng(tree.getLatitude(), tree.getLongitude());
            builder.include(latLng);
        }
        clusterManager.setAnimation(true);
        // The fixed zoom is applied first. When trees exist, the bounds animation with 100 px
        // padding then replaces it.
        map.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
        // build() needs at least one included point, so with no trees the camera stays put.
        if (response.getData().isEmpty()) return;
        LatLngBounds bounds = builder.build();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map must be assigned before loadPlantedTrees runs, because showTreesOnMap uses it.
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        loadPlantedTrees();
    }

    @Override
    public void onStatus(String status, int apiCode) {
        ToastUtils.showMessage(status);
    }

    @Override
    public void onError(String error, int apiCode) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void onSuccess(Object json, int apiCode) {
        if (apiCode == 15) {
            TreePlantationListResponse response = new Gson().fromJson((String) json, TreePlantationListResponse.class);
            // Null data is treated like a failure and only the server's message is shown.
            if (response.getStatus().isSuccess() && response.getData() != null) {
                showTreesOnMap(response);
            } else {
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_map);
        recordId = getIntent().getStringExtra("RecordId");
        recordType = getIntent().getStringExtra("RecordType");
        // The return stops the map from being set up when either extra is missing.
        if (recordId == null || recordType == null) {
            ToastUtils.showMessageRes(R.string.something_went_wrong);
            finish();
            return;
        }
        initViews();
    }
}
