/*
 * Asks the server to generate a greeting card image, shows it, and lets the user share it with a
 * reward line. onCreate reads the ids and recipient name; it finishes at once when greetingId is
 * empty. init binds the views. If the storage permission is already held, generation starts
 * immediately; otherwise a permission screen is shown, and its retry button asks for the
 * permission. onSuccess stores the reward, image address and message, loads the preview, and
 * starts a FileDownloadTask. The task's onResult records the local file path and reveals the share
 * button. shareGreeting then sends that file through a FileProvider Uri.
 */
package com.garlara.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.api.ResponseHandler;
import app.api.ApiClient;
import app.net.model.GreetingCard;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileDownloadTask;
import app.util.GsonHolder;
import app.util.PermissionUtils;
import app.util.ResultCallback;
import app.util.ShareHelper;
import app.util.ToastUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import java.io.File;

import com.garlara.app.logging.AppLogger;

import response.GreetingResponse;

public class GreetingGenerateActivity extends BaseActivity implements ResponseHandler, ResultCallback {
    LinearLayout shareLayout;
    LinearLayout regenerateLayout;
    /**
     * These four values come from the extras and are sent unchanged in each generate request.
     */
    String greetingId;
    String toUserName;
    String messageId;
    String imageId;
    /**
     * The server's address for the generated image. It is used for the preview and the zoom
     * screen, and stays null until a request succeeds.
     */
    String imageUrl;
    /**
     * The downloaded copy of the image, set in onResult. Sharing needs this and reward to be
     * non-null.
     */
    String localImagePath;
    String reward;
    String message;
    ImageView previewImage;
    /**
     * Shown in place of generateLayout while the storage permission is missing.
     */
    RelativeLayout permissionLayout;
    LinearLayout generateLayout;
    ProgressBar progressBar;

    TextView titleView;
    TextView subtitleView;
    Button retryButton;

    private void generateGreeting() {
        // Hides the share button until onResult reveals it again for the newly downloaded image.
        shareLayout.setVisibility(View.INVISIBLE);

        GreetingCard greetingCard = new GreetingCard();
        greetingCard.setUserId(getPrefs().getUserId());
        greetingCard.setToken(getPrefs().getToken());

        greetingCard.setGreetingId(greetingId);
        greetingCard.setImageId(imageId);
        greetingCard.setMessageId(messageId);
        greetingCard.setToUserName(toUserName);

        // The result arrives in onSuccess under code 31, or in onError or onStatus.
        new ApiClient(this, this).generateGreetingCard(greetingCard);
    }

    /**
     * A missing permission is requested under code 1 and the method returns. On a grant,
     * onRequestPermissionsResult calls generateGreeting directly instead of calling this method
     * again.
     */
    private void requestPermissionAndGenerate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                PermissionUtils.requestPermissions(this, 1, Manifest.permission.READ_MEDIA_IMAGES);
                return;
            }
        } else {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }

        generateGreeting();
    }

    /**
     * Uses the same version split as requestPermissionAndGenerate, but only reports the state and
     * never asks.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                return false;
            }
        } else {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when filePath is null. A null or empty message becomes "". For example, reward
     * "50" gives the text message + "\n\nJoin my forest to claim Garlara 50". The authority
     * string must match the FileProvider declared for the app, or getUriForFile throws.
     */
    private void shareGreeting(String filePath, String reward) {
        if (filePath != null) {
            if (TextUtils.isEmpty(message)) {
                message = "";
            }

            Uri filePathUrl = FileProvider.getUriForFile(this, "com.garlara.app.fileprovider", new File(filePath));
            ShareHelper shareHelper = new ShareHelper(this);
            shareHelper.shareImage(message + "\n"+ "\n" + "Join my forest to claim Garlara " + reward, filePathUrl);
        }
    }

    private void init() {
        ImageView imgLeft = findViewById(R.id.imgLeft);
        TextView txtPageTitle = findViewById(R.id.txtPageTitle);

        txtPageTitle.setText("Share Greeting");
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        generateLayout = findViewById(R.id.generateLayout);
        progressBar = findViewById(R.id.progressBar);
        previewImage = findViewById(R.id.previewImage);
        regenerateLayout = findViewById(R.id.regenerateLayout);
        shareLayout = findViewById(R.id.shareLayout);
        permissionLayout = findViewById(R.id.permissionLayout);

        titleView = findViewById(R.id.titleView);
        subtitleView = findViewById(R.id.subtitleView);
        retryButton = findViewById(R.id.retryButton);

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom screen opens only after a successful response has set imageUrl.
                if (imageUrl != null) {
                    Intent intent = new Intent(GreetingGenerateActivity.this, ZoomImageActivity.class);
                    intent.putExtra("FilePath", imageUrl);
                    intent.putExtra("Title", "Greeting");
                    startActivity(intent);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the download finishes, localImagePath is null, so a tap only asks the user
                // to generate again.
                if (localImagePath != null && reward != null) {
                    shareGreeting(localImagePath, reward);
                } else {
                    ToastUtils.showMessage("Please re-generate the greeting");
                }
            }
        });

        regenerateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndGenerate();
            }
        });

        // The retry button on the permission screen and the regenerate button both go through the
        // permission check before generating.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndGenerate();
            }
        });

        // When the permission is already granted, generation starts right here during setup.
        if (hasStoragePermission()) {
            generateLayout.setVisibility(View.VISIBLE);
            permissionLayout.setVisibility(View.GONE);
            requestPermissionAndGenerate();
        } else {
            generateLayout.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.INVISIBLE);
        shareLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(String serverMessage, int requestCode) {
        // Every code reaches the same toast, with no change to the layouts.
        ToastUtils.showMessage(serverMessage);
    }

    /**
     * FileDownloadTask calls this, since the activity passed itself as the callback. The share
     * button becomes visible even when path is null. In that case localImagePath keeps its earlier
     * value, or stays null so that a share tap only shows a toast.
     */
    @Override
    public void onResult(String path) {
        progressBar.setVisibility(View.INVISIBLE);
        shareLayout.setVisibility(View.VISIBLE);

        if (path != null) {
            AppLogger.debug("onImageDownloaded", path);
            localImagePath = path;
        }
    }

    @Override
    public void onStatus(String serverMessage, int requestCode) {
        ToastUtils.showMessage(serverMessage);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // 31: generate greeting
        if (requestCode == 31) {
            Gson gson = new GsonHolder().getGson();
            // The response is cast straight to String; an object of any other type would throw
            // ClassCastException.
            GreetingResponse greetingResponse = gson.fromJson((String) response, GreetingResponse.class);
            if (greetingResponse.getStatus().isSuccess()) {
                reward = greetingResponse.getData().getReward();
                imageUrl = greetingResponse.getData().getImageUrl();
                message = greetingResponse.getData().getMessage();
                AppUtils.loadImage(imageUrl, previewImage);

                progressBar.setVisibility(View.VISIBLE);
                FileDownloadTask fileDownloadTask = new FileDownloadTask(GreetingGenerateActivity.this);
                // Downloads the image to local storage so it can be shared as a file. The second
                // argument is the current time from DateUtils.now, as text.
                fileDownloadTask.execute(greetingResponse.getData().getImageUrl(), String.valueOf(DateUtils.now()));
            } else {
                ToastUtils.showMessage("Failed to generate greeting");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_generate);

        toUserName = getIntent().getStringExtra("toUserName");
        greetingId = getIntent().getStringExtra("greetingId");
        imageId = getIntent().getStringExtra("imageId");
        messageId = getIntent().getStringExtra("messageId");

        // A missing or empty imageId or messageId is sent to the server as "0".
        if (TextUtils.isEmpty(imageId)) {
            imageId = "0";
        }

        if (TextUtils.isEmpty(messageId)) {
            messageId = "0";
        }

        // greetingId is required. Without it the user sees a retry message, the activity finishes,
        // and init never runs.
        if (TextUtils.isEmpty(greetingId)) {
            ToastUtils.showMessageRes(R.string.strMsgTryAgain);
            finish();
            return;
        }

        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, the generate screen replaces the permission screen and the
                // request is sent without checking again.
                permissionLayout.setVisibility(View.GONE);
                generateLayout.setVisibility(View.VISIBLE);
                generateGreeting();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The snackbar is anchored to shareLayout and offers a shortcut to the app
                    // settings.
                    Snackbar.make(shareLayout, getResources().getString(R.string.strLblPermissionReadStorage), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.strLblGrantStringSetting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openAppSettings(GreetingGenerateActivity.this);
                        }
                    }).show();
                }
            }
        }
    }
}
