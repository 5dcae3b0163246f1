/*
 * Login screen offering Google sign-in or a move to phone number login. A Google sign-in result
 * arrives in onActivityResult; its name, email and ids are kept in fields, and the email is sent
 * to the social login API. The reply comes back through onSuccess. A known user is saved to
 * preferences and sent to the main screen, an unknown email is passed on to registration using the
 * kept fields, and any other failure is shown as a message.
 */
package com.garlara.app.ui.activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.UserProfile;
import app.net.model.SignUpRequest;
import response.RegistrationResponse;
import signin.GoogleSignInHelper;
import app.util.AppConstants;
import app.util.ToastUtils;

public class LoginActivity extends BaseActivity implements ResponseHandler {

    ImageView logoImage;
    FrameLayout frameContainer;


    /**
     * Filled only after a successful Google sign-in and read again when the login reply arrives,
     * so the registration screen gets the same values that were sent.
     */
    private String firstName, emailId, registrationSource, registrationSourceId;
    RelativeLayout googleSignInLayout;
    SignInButton googleSignInButton;
    LinearLayout mobileLoginButton;
    private GoogleSignInHelper googleSignInHelper;

    /**
     * Takes the source and source id from the fields, so they must be set before this is called.
     * The reply reaches onSuccess because this activity is passed as the handler.
     */
    private void socialLogin(String email) {
        SignUpRequest request = new SignUpRequest();
        request.setToken("YOUR_API_TOKEN");
        request.setEmailId(email);
        request.setRegistrationSource(registrationSource);
        request.setRegistrationSourceId(registrationSourceId);
        new ApiClient(this, this).socialLogin(request);
    }

    private void init() {
        logoImage = findViewById(R.id.logoImage);
        frameContainer = findViewById(R.id.frameContainer);
        googleSignInLayout = findViewById(R.id.googleSignInLayout);
        googleSignInButton = findViewById(R.id.googleSignInButton);
        mobileLoginButton = findViewById(R.id.continueButton);
        mobileLoginButton.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, LoginMobileActivity.class);
            startActivity(intent);
        });
        googleSignInLayout.setOnClickListener(v -> {
            // googleSignInHelper is assigned in onCreate after init, which works because it is
            // only read when this is clicked.
            googleSignInHelper.signIn();
        });
    }

    @Override
    public void onError(String message, int requestCode) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onStatus(String message, int requestCode) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        // Only request code 35 is handled. On success the login flag, user id and profile are
        // stored before the main screen opens, and NEW_TASK with CLEAR_TASK empties the task so
        // back does not return to login.
        if (requestCode == 35) {
            RegistrationResponse response = new Gson().fromJson((String) object, RegistrationResponse.class);
            if (response.getStatus().isSuccess()) {
                UserProfile profile = response.getData();

                getPrefs().setLoggedIn(true);
                getPrefs().setUserId(profile.getId());
                getPrefs().saveProfile(profile);

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            } else {
                // The server message is compared case-insensitively with Email_not_found to
                // recognise a new user; this screen stays open underneath registration.
                if (response.getStatus().getMessage().equalsIgnoreCase("Email_not_found")) {
                    Intent intent = new Intent(this, RegistrationActivity.class);
                    intent.putExtra("FirstName", firstName);
                    intent.putExtra("EmailId", emailId);
                    intent.putExtra("RegistrationSource", registrationSource);
                    intent.putExtra("RegistrationSourceId", registrationSourceId);
                    startActivity(intent);
                } else {
                    ToastUtils.showMessage(response.getStatus().getMessage());
                }

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GoogleSignInHelper.REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleSignInHelper.handleSignInResult(task, new GoogleSignInHelper.SignInCallback() {
                @Override
                public void onSuccess(GoogleSignInAccount account) {
                    // These fields must be set before socialLogin runs, since it and the later
                    // reply both read them.
                    firstName = account.getDisplayName();
                    emailId = account.getEmail();
                    registrationSource = AppConstants.ContactTypes.google;
                    registrationSourceId = account.getId();
                    socialLogin(emailId);
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtils.showMessage(errorMessage);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();

        googleSignInHelper = new GoogleSignInHelper(this);

    }
}
