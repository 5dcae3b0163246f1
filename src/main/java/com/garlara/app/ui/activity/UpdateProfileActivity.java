package com.garlara.app.ui.activity;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.model.UserProfile;
import app.net.model.BaseRecord;
import request.UpdateProfileRequest;
import com.garlara.app.net.response.BaseResponse;
import response.RegistrationResponse;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.ToastUtils;

/**
 * UpdateProfileActivity shows the current profile snapshot and supports
 * saving the first name and replacing the profile photo. The photo is chosen
 * through FileChooserActivity; its result in onActivityResult carries the
 * uploaded file id, which is then set as the profile picture.
 */
public class UpdateProfileActivity extends BaseActivity implements ResponseHandler {

    Button saveButton;
    ImageView profileImage;
    ImageView arrowIcon;
    EditText firstNameInput;
    EditText usernameInput;
    ImageView avatarIcon;
    RelativeLayout container;
    LinearLayout usernameRow;

    /**
     * Reads only from the session, not from the inputs, so any unsaved edit in firstNameInput is
     * overwritten. It runs once from init and again after each successful profile fetch.
     */
    private void populateFields() {
        firstNameInput.setText(getPrefs().getFirstName());
        usernameInput.setText(getPrefs().getUsername());
        AppUtils.loadImageWithPlaceholder(getPrefs().getProfilePicture(),
                profileImage, R.drawable.profile_ic);
    }

    /**
     * The fetched profile replaces the login session before the fields are refreshed (see
     * onSuccess).
     */
    private void fetchProfile() {
        BaseRecord record = new BaseRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        ApiClient apiClient = new ApiClient(this, this);
        apiClient.fetchUserProfile(record, false);
    }

    /*
     * Sparse profile update: only the first name is sent, marked by the
     * "user_first_name" flag.
     */
    private void saveFirstName() {
        // Only the first name changes; user id and session id identify the caller. The value sent
        // is trimmed.
        UpdateProfileRequest profile = new UpdateProfileRequest();
        profile.setCreatedBy(getPrefs().getUserId());
        profile.setSessionId(getPrefs().getSessionId());
        profile.setFirstName(firstNameInput.getText().toString().trim());
        profile.setFlag("user_first_name");

        ApiClient apiClient = new ApiClient(this, this);
        // 99 must match the branch in onSuccess that handles this reply; change both together.
        apiClient.updateUserProfile(profile, 99);
    }

    private void submitProfilePicture(String fileId) {
        UpdateProfileRequest profile = new UpdateProfileRequest();
        profile.setCreatedBy(getPrefs().getUserId());
        profile.setSessionId(getPrefs().getSessionId());
        profile.setFlag("profile_picture");
        profile.setFileId(fileId);

        ApiClient apiClient = new ApiClient(this, this);
        // 98 must match its branch in onSuccess. A successful reply there triggers a re-fetch so
        // the session picks up the new picture.
        apiClient.updateUserProfile(profile, 98);
    }

    private void init() {
        ImageView icon_back = findViewById(R.id.icon_back);
        TextView lbl_top = findViewById(R.id.lbl_top);
        lbl_top.setText("Edit Profile");
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        container = findViewById(R.id.container);
        profileImage = findViewById(R.id.profileImage);
        arrowIcon = findViewById(R.id.arrowIcon);
        firstNameInput = findViewById(R.id.firstNameInput);
        usernameRow = findViewById(R.id.usernameRow);
        usernameInput = findViewById(R.id.usernameInput);
        avatarIcon = findViewById(R.id.avatarIcon);
        saveButton = findViewById(R.id.saveButton);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFirstName();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is asked for a fixed 1:1 crop with free-style cropping off. Its OK
                // result returns under request code 12.
                Intent intent = new Intent(UpdateProfileActivity.this, FileChooserActivity.class);
                intent.putExtra("Remark", "User profile photo");
                intent.putExtra("AspectRatio", AppConstants.AspectRatios.ratio1x1);
                intent.putExtra("FreeStyleCrop", false);
                startActivityForResult(intent, 12);
            }
        });

        usernameRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateProfileActivity.this, UsernameActivity.class);
                // UsernameActivity opens MainActivity and clears the task only when FromPath is
                // the email channel. Passing the notification channel makes it return here with a
                // result instead.
                intent.putExtra("FromPath", AppConstants.NotificationChannels.notification);
                startActivityForResult(intent, 11);
            }
        });

        populateFields();
    }

    @Override
    public void onError(String msg, int requestId) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onStatus(String msg, int requestId) {
        ToastUtils.showMessage(msg);
    }

    /*
     * Each request id selects a different response shape: 99 is the first-name
     * update, which patches the local session immediately; 98 is the profile
     * picture update, after which the profile is fetched again; 2 is the
     * profile fetch itself.
     */
    @Override
    public void onSuccess(Object result, int requestId) {
        if (requestId == 99) {
            BaseResponse baseResponse = new Gson().fromJson((String) result, BaseResponse.class);
            if (baseResponse.getStatus().isSuccess()) {
                // The session is updated only after the server confirms, so a failed save leaves
                // the stored name unchanged.
                getPrefs().setFirstName(firstNameInput.getText().toString().trim());
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            } else {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            }
        }
        if (requestId == 98) {
            BaseResponse baseResponse = new Gson().fromJson((String) result, BaseResponse.class);
            if (baseResponse.getStatus().isSuccess()) {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
                fetchProfile();
            } else {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            }
        }
        if (requestId == 2) {
            Gson gson = new GsonHolder().getGson();
            RegistrationResponse response = gson.fromJson(result.toString(), RegistrationResponse.class);
            if (response.getStatus().isSuccess()) {
                UserProfile userProfile = response.getData();
                // The session must be replaced before populateFields, because that method reads
                // nothing but the session.
                getPrefs().saveProfile(userProfile);
                populateFields();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, and any code other than 11 and 12, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                usernameInput.setText(getPrefs().getUsername());
            }
            if (requestCode == 12) {
                String fileId = data.getStringExtra("FileId");
                data.getStringExtra("FileName");
                // The FileId extra goes straight into the picture update; the chooser has already
                // uploaded the file.
                submitProfilePicture(fileId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // Fields are filled from the cached session first, so the screen is not blank while the
        // fetch is in flight.
        init();
        fetchProfile();
    }
}
