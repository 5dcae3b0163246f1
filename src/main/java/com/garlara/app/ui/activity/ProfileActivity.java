/*
 * Wires up the hub's views in onCreate. Each entry starts its screen through open, with extras
 * given as key and value pairs. Logout sends the user id and the session id from the settings.
 * onResume reads the displayed name and picture from the settings again.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.net.model.BaseRecord;
import app.util.AppConstants;
import app.util.AppUtils;

/**
 * The profile hub, opened from the profile image on the main screen: the user's name and photo,
 * one entry for each profile, community, store, greeting and help screen, and logout.
 */
public class ProfileActivity extends BaseActivity implements ResponseHandler {

    /**
     * Binds a click listener that builds a fresh Intent on each tap, reading the extras in pairs,
     * key then value. An odd count drops the last one: with three extras the loop runs for i equal
     * to 0, then stops because 2 + 1 is not below 3.
     */
    private void open(int viewId, final Class<?> screen, final String... extras) {
        findViewById(viewId).setOnClickListener(v -> {
            Intent intent = new Intent(this, screen);
            for (int i = 0; i + 1 < extras.length; i += 2) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
            startActivity(intent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        findViewById(R.id.ic_back).setOnClickListener(v -> finish());
        open(R.id.edit_profile, UpdateProfileActivity.class);
        open(R.id.photo_camera, UploadProfilePictureActivity.class, "method", AppConstants.GalleryOptions.camera);
        open(R.id.photo_gallery, UploadProfilePictureActivity.class, "method", AppConstants.GalleryOptions.gallery);
        open(R.id.my_communities, CommunityListMyActivity.class);
        open(R.id.clicked_stores, ClickedStoreActivity.class);
        // The greeting id is read from resources once, here, and the same text goes to both
        // greeting screens.
        open(R.id.greetings, GreetingTemplateActivity.class, "greetingId", getString(R.string.greeting_id));
        open(R.id.greeting_to_user, GreetingToUserDetailActivity.class, "greetingId", getString(R.string.greeting_id));
        // Two pairs: i takes 0 and then 2, setting webLink to the base URL and title to the about
        // label.
        open(R.id.about, WebViewActivity.class, "webLink", AppConstants.getBaseUrl(), "title", getString(R.string.profile_about));
        open(R.id.ads_video, AdsVideoActivity.class);
        open(R.id.feedback, FeedbackSubmitActivity.class);
        open(R.id.delete_account, DeleteAccountActivity.class);
        findViewById(R.id.logout).setOnClickListener(v -> {
            // setCreatedBy gets the user id. Both values are read from the settings at the moment
            // of the tap.
            BaseRecord request = new BaseRecord();
            request.setCreatedBy(getPrefs().getUserId());
            request.setSessionId(getPrefs().getSessionId());
            new ApiClient(this, this).logout(request);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on every return, so a change made in the profile screens appears here.
        ((TextView) findViewById(R.id.name_text)).setText(getPrefs().getFirstName());
        AppUtils.loadImageWithPlaceholder(getPrefs().getProfilePicture(), findViewById(R.id.profile_image), R.drawable.person);
    }

    /** Whatever the server answers, the session ends here and the app starts again. */
    @Override
    public void onSuccess(Object response, int requestId) {
        AppUtils.restartApp(this);
    }

    @Override
    public void onError(String message, int requestId) {
        AppUtils.restartApp(this);
    }

    @Override
    public void onStatus(String message, int requestId) {
        AppUtils.restartApp(this);
    }
}
