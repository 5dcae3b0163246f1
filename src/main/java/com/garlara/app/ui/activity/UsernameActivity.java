package com.garlara.app.ui.activity;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.api.ResponseHandler;
import request.UpdateProfileRequest;
import app.net.model.UsernameRequest;
import com.garlara.app.net.response.BaseResponse;
import response.UsernameCheckResponse;
import app.util.AppConstants;
import app.util.ToastUtils;

/**
 * UsernameActivity lets the user choose a username. As the user types, the
 * input is debounced and checked for availability; the confirmed value is then
 * saved and the activity either returns its result or opens the main screen.
 * Request ids distinguish availability checks (20) from the final username
 * commit (18).
 */
public class UsernameActivity extends BaseActivity implements ResponseHandler {

    EditText usernameInput;
    ImageView statusIcon;
    TextView statusText;
    Button continueButton;

    /**
     * Read once in onCreate. Only the email channel changes behaviour: commit and back both go to
     * MainActivity. Any other value, including null, returns to the caller.
     */
    private String fromPath;

    /**
     * Created with the activity on the main thread, so posted checks run on the UI thread and may
     * touch views.
     */
    final Handler handler = new Handler();
    Runnable searchRunnable;

    /**
     * The spinner starts before the request. Its reply replaces the icon through showAvailable or
     * showUnavailable, or updateButtonState on error.
     */
    private void checkAvailability() {
        showLoading();
        UsernameRequest usernameModel = new UsernameRequest();
        usernameModel.setCreatedBy(getPrefs().getUserId());
        usernameModel.setSessionId(getPrefs().getSessionId());
        usernameModel.setUsername(usernameInput.getText().toString().trim());

        ApiClient apiClient = new ApiClient(this, this);
        apiClient.checkUsername(usernameModel);
    }

    private void showAvailable() {
        statusText.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.username_valid_ic);
        statusIcon.setAnimation(null);
        continueButton.setEnabled(true);
        continueButton.setTextColor(Color.WHITE);
    }

    private void showUnavailable() {
        statusText.setVisibility(View.VISIBLE);
        // Empty input gets a prompt instead of a "not available" message. One or two characters
        // still produce the "not available" text.
        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
            statusText.setText("Choose a username to continue");
        } else {
            statusText.setText("Username '" + usernameInput.getText().toString() + "' is not available.");
        }
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.username_invalid_ic);
        statusIcon.setAnimation(null);
        continueButton.setEnabled(false);
        continueButton.setTextColor(Color.RED);
    }

    /**
     * This is the neutral state with no icon. The button is enabled for any non-empty text without
     * an availability check having run.
     */
    private void updateButtonState() {
        statusText.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        statusIcon.setAnimation(null);
        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
            continueButton.setEnabled(false);
            continueButton.setTextColor(Color.RED);
            return;
        }
        continueButton.setEnabled(true);
        continueButton.setTextColor(Color.WHITE);
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity starts in a fresh task with this and all earlier screens cleared, so back
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showLoading() {
        //creating a rotate animation for a specific view (here imaageview)
        RotateAnimation rotate = new RotateAnimation(0, 350, 15, 15);

        //Using interpolator to make the speed linear and continuous
        rotate.setInterpolator(new LinearInterpolator());

        //Set the number of repetations
        rotate.setRepeatCount(Animation.INFINITE);

        //set the duration of each cycle
        rotate.setDuration(700);

        // Now Set your animation for specific view (here imageview)
        statusIcon.setVisibility(View.VISIBLE);
        // The loading drawable spins until one of the state methods calls setAnimation(null).
        statusIcon.setImageResource(R.drawable.ic_loading);
        statusIcon.setAnimation(rotate);
    }

    private void submitUsername() {
        UpdateProfileRequest profile = new UpdateProfileRequest();
        profile.setCreatedBy(getPrefs().getUserId());
        profile.setSessionId(getPrefs().getSessionId());
        // The value is trimmed here and again when stored in the session, so both hold the same
        // string.
        profile.setUsername(usernameInput.getText().toString().trim());

        ApiClient apiClient = new ApiClient(this, this);
        apiClient.updateUsername(profile);
    }

    private void validateAndSubmit() {
        // An empty field, or one of spaces only, is rejected here. Surrounding spaces are trimmed
        // later in submitUsername.
        if (TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
            ToastUtils.showMessage("Enter username");
            return;
        }
        submitUsername();
    }

    private void init() {
        usernameInput = findViewById(R.id.usernameInput);
        statusIcon = findViewById(R.id.statusIcon);
        statusText = findViewById(R.id.statusText);
        continueButton = findViewById(R.id.continueButton);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        // The prefill happens before the watcher is attached, so it does not trigger an
        // availability check.
        usernameInput.setText(getPrefs().getUsername());

        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /*
             * onTextChanged and afterTextChanged are used together here: the first
             * cancels the previous delayed search and the second arms the next 500 ms
             * availability check, which protects the activity from firing a request on
             * every keystroke.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Fewer than three characters never reach the server. For example, "ab" is
                        // shown as unavailable at once, while "abc" sends a check.
                        if (usernameInput.getText().length() > 2) {
                            checkAvailability();
                        }else {
                            showUnavailable();
                        }
                    }
                };
                //add delay to run search function otherwise it will call the search function on each character triggering the textwatcher
                handler.postDelayed(searchRunnable, 500);
            }
        });

        // The initial state enables the button whenever a prefilled username exists, with no check
        // run.
        updateButtonState();
    }

    /**
     * onError shows the message; for a failed availability check it first
     * resets the UI to the editable state so the user can retry.
     *
     * @param msg the message to show
     * @param requestId request id that distinguishes availability checks from commits
     */
    @Override
    public void onError(String msg, int requestId) {
        // A failed check returns to the neutral state, which also stops the spinner started in
        // checkAvailability.
        if (requestId == 20) {
            updateButtonState();
            ToastUtils.showMessage(msg);
        } else {
            ToastUtils.showMessage(msg);
        }
    }

    @Override
    public void onStatus(String msg, int requestId) {
        if (requestId == 20) {
            updateButtonState();
            ToastUtils.showMessage(msg);
        } else {
            ToastUtils.showMessage(msg);
        }
    }

    /*
     * Request id 20 means the live availability API finished, while request id 18
     * means the final username update finished.
     */
    @Override
    public void onSuccess(Object result, int requestId) {
        if (requestId == 20) {
            UsernameCheckResponse usernameCheckResponse = new Gson().fromJson((String) result, UsernameCheckResponse.class);
            if (usernameCheckResponse.getStatus().isSuccess()) {
                // A reply for a name the field no longer holds is dropped; the new text gets its own check.
                if (!usernameInput.getText().toString().trim().equals(usernameCheckResponse.getData().getUsername())) {
                    return;
                }
                if (usernameCheckResponse.getData().isStatus()) {
                    showAvailable();
                } else {
                    showUnavailable();
                }
            } else {
                updateButtonState();
                ToastUtils.showMessage(usernameCheckResponse.getStatus().getMessage());
            }
        }
        if (requestId == 18) {
            BaseResponse baseResponse = new Gson().fromJson((String) result, BaseResponse.class);
            if (baseResponse.getStatus().isSuccess()) {
                // The session is updated only after the server accepts the username.
                getPrefs().setUsername(usernameInput.getText().toString().trim());
                if (fromPath != null && fromPath.equalsIgnoreCase(AppConstants.NotificationChannels.email)) {
                    navigateToMain();
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the email path, back goes to the main screen instead of the previous one.
        if (fromPath != null && fromPath.equalsIgnoreCase(AppConstants.NotificationChannels.email)) {
            navigateToMain();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username);
        fromPath = getIntent().getStringExtra("FromPath");
        init();
    }
}
