/*
 * Edits the user's forest bio. onCreate reads the "Bio" extra, and init fills the field with it.
 * Save checks that the field is not empty before updateBio sends the profile. A successful apiCode
 * 19 reply shows its message, sets RESULT_OK and closes the screen.
 */
package com.garlara.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlara.app.R;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.net.model.UserProfile;
import com.garlara.app.net.response.BaseResponse;
import com.garlara.app.ui.base.BaseActivity;
import app.util.ToastUtils;

public class UpdateForestBioActivity extends BaseActivity implements ResponseHandler {
    /**
     * The trimmed bio is sent with the forest_bio flag under apiCode 19, which onSuccess matches.
     */
    private void updateBio() {
        UserProfile profile = new UserProfile();
        profile.setCreatedBy(getPrefs().getUserId());
        profile.setSessionId(getPrefs().getSessionId());
        profile.setForestBio(bioField.getText().toString().trim());
        profile.setFlag("forest_bio");
        new ApiClient(this, this).updateUserProfile(profile, 19);
    }

    ImageView backButton;
    EditText bioField;
    Button saveButton;
    /**
     * Initial text from the "Bio" extra; when it is null, setText shows an empty field.
     */
    private String bio;

    @Override
    public void onStatus(String status, int apiCode) {
        ToastUtils.showMessage(status);
    }

    private void saveBio() {
        // Only an empty field is rejected here, and the text actually sent is trimmed in
        // updateBio.
        if (TextUtils.isEmpty(bioField.getText().toString())) {
            ToastUtils.showMessage("Bio can't be null");
        } else {
            updateBio();
        }
    }

    @Override
    public void onError(String error, int apiCode) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void onSuccess(Object json, int apiCode) {
        // On failure the message is shown and the screen stays open, so the bio can be edited and
        // saved again.
        if (apiCode == 19) {
            BaseResponse response = new Gson().fromJson((String) json, BaseResponse.class);
            if (response.getStatus().isSuccess()) {
                ToastUtils.showMessage(response.getStatus().getMessage());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
    }

    private void init() {
        ImageView backView = findViewById(R.id.img_layout_title_back_button);
        TextView titleText = findViewById(R.id.txt_layout_title_text);
        titleText.setText("Edit Bio");
        backView.setOnClickListener(v -> finish());
        backButton = findViewById(R.id.img_activity_add_profile_back);
        bioField = findViewById(R.id.edt_activity_update_forest_bio_bio);
        saveButton = findViewById(R.id.btn_activity_update_forest_bio_save);
        saveButton.setOnClickListener(v -> saveBio());
        // The field is filled only after it has been looked up, and the user edits this text
        // before saving.
        bioField.setText(bio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_forest_bio);
        bio = getIntent().getStringExtra("Bio");
        init();
    }
}
