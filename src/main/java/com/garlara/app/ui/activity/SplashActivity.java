/*
 * Launch screen that stops rooted devices and otherwise prepares app state before moving on.
 * onCreate runs the root check first and returns early with a dialog that sends the user to the
 * home screen. Otherwise it stores the API and CDN base URLs and keeps any action and action_id
 * extras. It then starts the FCM token fetch, the config load and the install referrer read. After
 * 1.5 seconds it opens the main screen for a logged-in user, or the intro screen for anyone else.
 * Navigation is timed on its own and does not wait for the three startup tasks.
 */
package com.garlara.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import config.ConfigLoader;
import fcm.FcmTokenManager;
import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;
import security.RootDetector;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

/**
 * Splash Activity.
 */

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    /**
     * Taken from the launching intent's extras and passed on to MainActivity; they stay null when
     * the intent has no extras.
     */
    String action, actionId;
    public static final String TAG = "SplashActivity";

    /**
     * Both callbacks are empty, so the outcome of loading the config is not acted on here.
     */
    private void loadConfig() {
        ConfigLoader configLoader = new ConfigLoader(SplashActivity.this, false, null);
        configLoader.setCallback(new ConfigLoader.RequestCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
        configLoader.load();
    }

    /**
     * A logged-in user goes to MainActivity with the action extras, and the splash finishes. Any
     * other user goes to the intro screen, and the splash is not finished.
     */
    private void navigateNext() {
        if (getPrefs().isLoggedIn()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("action", action);
            intent.putExtra("action_id", actionId);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, IntroVideoPreActivity.class));
        }
    }

    /**
     * Connects to the install referrer service and, on OK, stores the referrer string in
     * preferences, where RegistrationActivity later parses it for UTM data. The not-supported and
     * unavailable responses store nothing, and exceptions during setup or reading are logged.
     */
    private void readInstallReferrer() {
        try {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                String referrerUrl = response.getInstallReferrer();
                                response.getReferrerClickTimestampSeconds();
                                response.getInstallBeginTimestampSeconds();
                                response.getGooglePlayInstantParam();

                                getPrefs().setInstallReferrer(referrerUrl);

                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            break;
                    }
                    // The referrer is read once per launch, so the service connection ends here.
                    referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Only logs whether the fetched token is new, or that the fetch failed.
     */
    private void registerFcmToken() {
        FcmTokenManager fcmTokenManager = new FcmTokenManager(this);
        fcmTokenManager.fetchToken(new FcmTokenManager.TokenCallback() {
            @Override
            public void onTokenReceived(String token, boolean isNew) {
                AppLogger.info(TAG, "Is New" + isNew);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                AppLogger.info(TAG, "onFailure");
            }
        });
    }

    /**
     * Waits 1.5 seconds on a Handler bound to the main thread's looper, because onCreate runs
     * there.
     */
    private void scheduleNavigation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left with back during the delay, the splash no longer opens the next screen.
                if (!isFinishing()) navigateNext();
            }
        }, 1500);
    }

    /**
     * The dialog cannot be cancelled, so its only way out is OK, which opens the home screen in a
     * new task and finishes the splash.
     */
    public void showRootedDialog(final String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Alert");
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The root check runs before any preference is written or task started, so returning here
        // skips all of them, including the scheduled navigation.
        RootDetector rootDetector = new RootDetector(this);
        if (rootDetector.isRooted()) {
            String msg = "This device is identified as rooted device. "
                    + getString(R.string.app_name) + " can not be used on rooted device.";
            showRootedDialog(msg);
            return;
        }

        // The base URLs are rewritten from resources on every launch, so preferences always match
        // the built values.
        getPrefs().setApiUrl(getString(R.string.api_base_url));
        getPrefs().setCdnUrl(getString(R.string.cdn_base_url));

        // Guards against an intent without extras, which would otherwise fail when the action
        // values are read.
        if (getIntent().getExtras() != null) {
            action = getIntent().getExtras().getString("action");
            actionId = getIntent().getExtras().getString("action_id");
        }

        registerFcmToken();
        loadConfig();
        readInstallReferrer();
        scheduleNavigation();
    }
}
