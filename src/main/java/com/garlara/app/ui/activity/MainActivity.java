/*
 * Runs the main screen, where a bottom navigation bar swaps one of five tab fragments into place
 * and sets the header title and which of the profile and country icons show. On creation it binds
 * the views, acts on any deep link URI or "action" extra in the launch intent, asks for
 * notification permission, loads config when no session is stored, reports device details,
 * registers a broadcast receiver and starts a Play in-app update check. Server replies arrive in
 * onSuccess keyed by requestId: one stores the server version and may show the update dialog,
 * another routes a resolved deep link to a detail screen or tab. The install listener is
 * registered in checkForAppUpdate and onResume and removed in onStop.
 */
package com.garlara.app.ui.activity;

import config.ConfigLoader;
import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;
import app.api.ResponseHandler;
import app.api.ApiClient;
import model.DeepLinkData;
import app.net.model.DeviceDetails;
import app.net.model.DeviceReport;
import app.net.model.LinkRequest;
import response.DeepLinkResponse;
import response.ProfileResponse;
import receiver.CustomBroadcastReceiver;
import ui.dialogs.UpdateDialog;
import app.ui.fragment.CommunityFragment;
import app.ui.fragment.ForestBioFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MissingTransactionFragment;
import app.ui.fragment.StoreSearchFragment;
import app.util.AppUtils;
import app.util.DeviceInfoProvider;
import app.util.GsonHolder;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

/**
 * Hosts the bottom-tab screens and receives API results through ResponseHandler's onSuccess,
 * using the requestId to pick the response type to parse.
 */
public class MainActivity extends BaseActivity implements ResponseHandler {
    private BottomNavigationView bottomNav;
    /**
     * Item id of the tab last passed to selectTab; the navigation listener compares against it to
     * ignore a tap on the tab already shown.
     */
    private int currentTab;
    private CustomBroadcastReceiver receiver;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code for the country picker started from the country icon; onActivityResult matches
     * it before reading the chosen country.
     */
    private final int countryRequestCode = 1;
    /**
     * Matched in onRequestPermissionsResult to pick out the reply to the notification permission
     * request.
     */
    private final int notificationPermissionRequestCode = 100;
    /**
     * Passed to the Play update flow; onActivityResult logs a warning when this request ends
     * without RESULT_OK.
     */
    private final int updateRequestCode = 101;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true lets
     * the activity close.
     */
    private Boolean backPressedOnce = false;
    /**
     * Created once in init; checkAppVersion shows or dismisses it depending on the version
     * comparison.
     */
    DialogFragment updateDialog;
    TextView titleText;
    ImageView logoImage, profileImage, countryImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must come first: it binds the views and the navigation listener, and
        // handleIntentAction calls selectTab, which writes to the title, icons and bottom bar.
        init();
        handleDeeplinkIntent();
        handleIntentAction();
        requestNotificationPermission();
        // registerDevice reads the session id from prefs at the moment it runs, right after this
        // call.
        loadConfig();
        registerDevice();

        // The receiver listens for the same action that sendCustomBroadcast sends after a country
        // is picked, and onDestroy unregisters it.
        receiver = new CustomBroadcastReceiver();
        IntentFilter filter = new IntentFilter("com.example.ACTION_CUSTOM_BROADCAST");

        // The registerReceiver overload is chosen by SDK level; the form that takes a flag is only
        // used from Android O up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // Creates appUpdateManager, which onResume and onStop then use; if creation throws, the
        // field stays null and onStop skips unregistering.
        checkForAppUpdate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // The static flag on BaseActivity is true from onResume until this point, so it marks
        // whether this screen is still live.
        BaseActivity.isMainActivityRunning = false;
    }

    private void requestNotificationPermission() {
        // Runtime notification permission only exists from Android 13 (TIRAMISU); earlier versions
        // skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionUtils.requestPermissions(this, notificationPermissionRequestCode, Manifest.permission.POST_NOTIFICATIONS);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == notificationPermissionRequestCode) {
            // An empty grantResults array means the request was interrupted, and it is handled the
            // same as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A denial that still allows a rationale shows nothing here; only when
                // shouldShowRequestPermissionRationale returns false does the snackbar appear.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.POST_NOTIFICATIONS)) {
                    // The system will not ask again, so offer a shortcut to the app settings
                    Snackbar snackbar = Snackbar.make(titleText, getResources().getString(R.string.settings_status_8), Snackbar.LENGTH_LONG);
                    // The action opens the system settings page for this app, where the permission
                    // can be turned on by hand.
                    snackbar.setAction(getResources().getString(R.string.settings_status_7), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openAppSettings(MainActivity.this);
                        }
                    });
                    snackbar.show();
                }
            }
        }
    }

    private void loadConfig() {

        // Only a missing session id triggers a config load; both callbacks ignore the outcome, so
        // nothing in this activity waits on or reacts to it.
        if (getPrefs().getSessionId() == null) {
            ConfigLoader configLoader = new ConfigLoader(this, false, null);
            configLoader.setCallback(new ConfigLoader.RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(String error) {
                }
            });
            configLoader.load();
        }
    }

    /**
     * Sends the device details with the current user and session. The reply comes back through
     * onSuccess.
     */
    private void registerDevice() {
        DeviceInfoProvider deviceInfos = new DeviceInfoProvider(this);
        DeviceDetails userInfo = deviceInfos.createUserInfo();

        DeviceReport request = new DeviceReport();
        request.setDeviceData(userInfo);
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        // App name and platform are fixed strings sent with every device report.
        request.setAppName("User");
        request.setPlatform("Android");

        ApiClient api = new ApiClient(this, this);
        api.checkUpdate(request);
    }

    /**
     * Only runs when the launch intent carries a data URI; the full URL, its path and its last
     * segment are sent to the server, and the answer arrives in onSuccess.
     */
    private void handleDeeplinkIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String url = data.toString();
            String path = data.getPath();
            String segment = data.getLastPathSegment();
            String query = data.getQuery();
            // The query string is only logged, never sent in the tracking request.
            AppLogger.info("Deeplink", query);
            AppLogger.info("Deeplink", data.getLastPathSegment());

            trackDeeplink(url, path, segment);
        }
    }

    /**
     * Asks Play for update info and starts a flexible update only when one is available and that
     * type is allowed. Any exception while creating the manager or adding listeners is logged,
     * which can leave appUpdateManager null.
     */
    private void checkForAppUpdate() {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // Now listen for updates
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // Log update availability and type
                    Log.d("UpdateInfo", "Update Availability: " + appUpdateInfo.updateAvailability());
                    Log.d("UpdateInfo", "Flexible Update Allowed: " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
                    // For example, info reporting UPDATE_AVAILABLE with flexible not allowed is
                    // only logged, and no flow starts.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                        // Start the flexible update flow if available
                        try {
                            // Starts the flexible flow against this activity; its result comes
                            // back to onActivityResult under updateRequestCode.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    MainActivity.this,
                                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                                    updateRequestCode);
                        } catch (IntentSender.SendIntentException e) {
                            ErrorLogger.log(e);
                        }

                    }
                }
            });

            // Handle failures or cancellations
            appUpdateInfoTask.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("UpdateInfo", "addOnFailureListener");
                    ErrorLogger.log(e);
                }
            });

            appUpdateInfoTask.addOnCanceledListener(this, new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    Log.d("UpdateInfo", "onCanceled");
                }
            });

            // Listener for flexible updates once the update has been initiated
            appUpdateManager.registerListener(installStateListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }


    }

    /**
     * Reacts only to DOWNLOADED; every other install state is ignored.
     */
    InstallStateUpdatedListener installStateListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Update downloaded, show prompt or notify user
            state.bytesDownloaded();
            state.totalBytesToDownload();
            // Offers the install action once the update file is on the device.
            showInstallSnackbar();

        }
    };

    /**
     * Reads an "action" extra: tab actions switch the bottom bar, detail actions open a screen
     * with "action_id" as the id, and a missing or unknown action does nothing. Exceptions are
     * caught and logged, so a bad extra does not abort onCreate.
     */
    private void handleIntentAction() {

        try {

            String action = getIntent().getStringExtra("action");
            String actionId = getIntent().getStringExtra("action_id");

            if (action != null) {
                switch (action) {
                    case "open_community":
                        selectTab(R.id.nav_community);
                        break;
                    case "open_my_forest":
                        selectTab(R.id.nav_myforest);
                        break;
                    case "open_store":
                        selectTab(R.id.nav_store);
                        break;
                    case "open_tracking":
                        selectTab(R.id.nav_tracker);
                        break;
                    case "open_store_detail":
                        Intent intent = new Intent(this, StoreDetailActivity.class);
                        // A null action_id is passed through unchanged as the storeId extra.
                        intent.putExtra("storeId", actionId);
                        startActivity(intent);
                        break;
                    case "open_community_detail":
                        Intent intent1 = new Intent(this, CommunityDetailActivity.class);
                        intent1.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, actionId);
                        startActivity(intent1);
                        break;
                    case "logout":
                        AppUtils.restartApp(this);
                        break;
                    case "app_update":
                        AppUtils.openPlayStore(this);
                        break;

                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Both version strings go through stripDots and parseInt and are compared as integers; a
     * missing or non-numeric value makes parseInt throw, which is logged and leaves the dialog
     * untouched.
     */
    private void checkAppVersion() {
        try {
            int serverVersion = Integer.parseInt(AppUtils.stripDots(getPrefs().getServerVersion()));
            int appVersion = Integer.parseInt(AppUtils.stripDots(AppUtils.getAppVersion(this)));

            AppLogger.log("Server : " + serverVersion + "  appVersion : " + appVersion);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            if (appVersion < serverVersion) {
                // An already added dialog is dismissed and removed first, then shown again on the
                // same transaction, so only one copy stays attached.
                if (updateDialog != null) {

                    if (updateDialog.isAdded()) {
                        //Remove updateDialog
                        updateDialog.dismiss();
                        fragmentTransaction.remove(updateDialog);
                    }
                    //Show updateDialog
                    updateDialog.show(fragmentTransaction, "dialog");
                }
            } else {
                // When the app is not behind the server, an attached dialog is dismissed; a dialog
                // that was never shown is left alone.
                if (updateDialog != null && updateDialog.isAdded()) {
                    updateDialog.dismiss();
                    fragmentTransaction.remove(updateDialog);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Builds the deep link lookup with user and session from prefs; the session id goes into the
     * section field.
     */
    private void trackDeeplink(String url, String path, String lastPathSegment) {
        LinkRequest request = new LinkRequest();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSection(getPrefs().getSessionId());
        request.setPlatform("Android");

        request.setUrlParam(path);
        request.setUrl(url);
        request.setLastPathSegment(lastPathSegment);

        ApiClient api = new ApiClient(this, this);
        api.fetchDeeplinkDetails(request);
    }

    private void showInstallSnackbar() {
        try {
            // The indefinite snackbar stays until acted on; tapping Install calls completeUpdate,
            // which installs the downloaded update and restarts the app.
            Snackbar snackbar = Snackbar.make(
                    findViewById(android.R.id.content), // Root view
                    "An update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE); // Snackbar will stay visible
            snackbar.setAction("Install", view -> appUpdateManager.completeUpdate());
            snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_blue_bright));
            snackbar.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    private void sendCustomBroadcast() {
        // Sent after a country is picked; the action matches the filter registered in onCreate.
        Intent intent = new Intent("com.example.ACTION_CUSTOM_BROADCAST");
        sendBroadcast(intent);
    }

    private void init() {
        bottomNav = findViewById(R.id.bottom_navigation);
        titleText = findViewById(R.id.heading);
        logoImage = findViewById(R.id.logoImageView);
        profileImage = findViewById(R.id.profileImageView);
        countryImage = findViewById(R.id.countryFlagImageView);

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        });
        countryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CountryListActivity.class);
                intent.putExtra("CountryId", getPrefs().getCountryId());
                // The current country id goes to the picker, and the chosen one comes back in
                // onActivityResult under countryRequestCode.
                startActivityForResult(intent, countryRequestCode);

            }
        });


        bottomNav.setOnNavigationItemSelectedListener(item -> {
            // Tapping the tab already shown returns true without rebuilding its fragment.
            if (item.getItemId() == currentTab) {
                return true;
            }
            selectTab(item.getItemId());
            return true;
        });
        // Home is the starting tab; handleIntentAction may switch to another one right after init.
        selectTab(R.id.nav_home);
        updateDialog = UpdateDialog.newInstance(false);
    }

    /**
     * Sets currentTab, then for a known id sets the title, replaces the fragment and picks which
     * header icon shows: home and my-forest show the profile icon, store shows the country icon.
     * An unknown id only updates currentTab and the bar.
     */
    public void selectTab(int tabId) {
        currentTab = tabId;
        switch (tabId) {
            case R.id.nav_home:
                titleText.setText(getResources().getString(R.string.home_txt));
                replaceFragment(HomeFragment.newInstance(), false, getResources().getString(R.string.home_txt));
                profileImage.setVisibility(View.VISIBLE);
                countryImage.setVisibility(View.INVISIBLE);
                break;
            case R.id.nav_community:
                titleText.setText(getResources().getString(R.string.community_txt));
                replaceFragment(CommunityFragment.newInstance(), false, getResources().getString(R.string.community_txt));
                profileImage.setVisibility(View.INVISIBLE);
                countryImage.setVisibility(View.INVISIBLE);
                break;
            case R.id.nav_store:
                titleText.setText(getResources().getString(R.string.store_txt));
                replaceFragment(StoreSearchFragment.newInstance(), false, getResources().getString(R.string.store_txt));
                profileImage.setVisibility(View.INVISIBLE);
                countryImage.setVisibility(View.VISIBLE);
                break;
            case R.id.nav_tracker:
                titleText.setText(getResources().getString(R.string.transaction_txt));
                replaceFragment(MissingTransactionFragment.newInstance(), false, getResources().getString(R.string.transaction_txt));
                profileImage.setVisibility(View.INVISIBLE);
                countryImage.setVisibility(View.INVISIBLE);
                break;

            case R.id.nav_myforest:
                titleText.setText(getResources().getString(R.string.myforest_txt));
                replaceFragment(ForestBioFragment.newInstance(), false, getResources().getString(R.string.myforest_txt));
                profileImage.setVisibility(View.VISIBLE);
                countryImage.setVisibility(View.INVISIBLE);
                break;


        }
        // setSelectedItemId fires the navigation listener again; because currentTab already equals
        // tabId, that listener returns early instead of replacing the fragment a second time.
        bottomNav.setSelectedItemId(currentTab);
    }

    /**
     * Empty, so API errors produce no visible reaction on this screen.
     */
    @Override
    public void onError(String msg, int requestId) {

    }

    @Override
    public void onSuccess(Object result, int requestId) {
        // Request 28 carries a ProfileResponse: success stores the server version and message and
        // rechecks the version; a failed status whose message is "logout" in any case clears
        // settings and restarts at the splash screen.
        if (requestId == 28) {
            ProfileResponse response = new GsonHolder().getGson().fromJson(result.toString(), ProfileResponse.class);
            if (response.getStatus().isSuccess()) {
                getPrefs().setServerVersion(response.getData().getVersionValue());
                getPrefs().setServerVersionInfo(response.getData().getMessage());
                checkAppVersion();

            } else {
                if (response.getStatus().getMessage() != null && response.getStatus().getMessage().equalsIgnoreCase("logout")) {
                    ToastUtils.showMessage("Session out");
                    getPrefs().resetSettings();
                    Intent intent = new Intent(this, SplashActivity.class);
                    // These flags clear the whole task, so back cannot return to this screen after
                    // a logout.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }

        // Request 56 carries a resolved deep link; its type, compared ignoring case, picks the
        // screen, and an unknown type does nothing. A null data or type throws inside the try and
        // is only logged.
        if (requestId == 56) {
            DeepLinkResponse response = new GsonHolder().getGson().fromJson(result.toString(), DeepLinkResponse.class);
            if (response.getStatus().isSuccess()) {
                try {
                    DeepLinkData data = response.getData();
                    if (data.getType().equalsIgnoreCase("community_detail")) {
                        Intent intent = new Intent(this, CommunityDetailActivity.class);
                        intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, data.getId());
                        startActivity(intent);
                    } else if (data.getType().equalsIgnoreCase("store_detail")) {
                        Intent intent = new Intent(this, StoreDetailActivity.class);
                        intent.putExtra("storeId", data.getId());
                        startActivity(intent);
                    } else if (data.getType().equalsIgnoreCase("tree_plantation_drive_detail")) {
                        Intent intent = new Intent(this, DriveDetailActivity.class);
                        intent.putExtra(DriveDetailActivity.driveIdKey, data.getId());
                        startActivity(intent);
                    } else if (data.getType().equalsIgnoreCase("store_menu")) {
                        selectTab(R.id.nav_store);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

            }
        }
    }


    @Override
    public void onStatus(String error, int requestId) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick is stored, and data is read only under RESULT_OK; the custom
        // broadcast then reaches the receiver registered in onCreate.
        if (requestCode == countryRequestCode && resultCode == RESULT_OK) {

            String countryId = data.getStringExtra("CountryId");
            String countryImage = data.getStringExtra("CountryImage");

            getPrefs().setCountryId(countryId);
            getPrefs().setCountryImage(countryImage);

            sendCustomBroadcast();

        }

        // A non-OK result, such as the flexible update being declined, is only logged.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                AppLogger.warn("Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit; for example, presses at 0 ms and 1500 ms close the
        // activity, while presses at 0 ms and 2500 ms each just show the hint.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            ToastUtils.showMessage("Please click back again to exit");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000); // 2000 ms delay
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Load the stored images, falling back to placeholders
        AppUtils.loadImageWithPlaceholder(getPrefs().getProfilePicture(), profileImage, R.drawable.person);
        AppUtils.loadImageWithPlaceholder(getPrefs().getCountryImage(), countryImage, R.drawable.hand_tree);
        // Rechecks the stored server version each time the screen returns to the foreground.
        checkAppVersion();

        // If the update is ready for installation (after download), show install prompt
        try {
            // This catches a download that finished while the install listener was not registered,
            // and registers it again after onStop took it off. If appUpdateManager is null, the
            // exception is caught and logged.
            appUpdateManager.registerListener(installStateListener);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // Update downloaded, show prompt or notify user
                    showInstallSnackbar();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        BaseActivity.isMainActivityRunning = true;
    }

    @Override
    protected void onStop() {
        // Removed here and registered again in onResume, so the install listener only runs while
        // the screen is in the foreground.
        super.onStop();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }


}
