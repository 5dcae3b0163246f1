/*
 * Runs the OTP step of sign-in. onCreate reads the number, the country and the first otpId from
 * the extras. The verify button sends the typed code with otpId, and resend asks for a fresh code.
 * Both calls report back through onSuccess, split by request code: 23 is read as the verify reply
 * and 25 as the send reply. Errors and status messages only show a toast and leave the screen open
 * for another try.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.model.UserProfile;
import app.net.model.OtpRequest;
import app.util.ToastUtils;
import app.util.UserConstants;
import response.RegistrationResponse;
import response.SendOtpResponse;
import response.VerifyOtpResponse;

/**
 * Checks the OTP sent to the mobile number (extras MobileNumber, MobileCode, OtpId). A known number
 * logs in and opens MainActivity; a new one goes on to RegistrationActivity with the number and its
 * country (CountryName, MobileCode, CountryId). Resend asks for a new OTP for the same screen
 * (FromPath).
 */
public class OtpActivity extends BaseActivity implements ResponseHandler {

    EditText otpInput;
    /**
     * All of these are set once in onCreate from the extras; only otpId changes later, when a
     * resend succeeds.
     */
    private String mobileNumber, otpId, fromPath, countryName, mobileCode, countryId;

    private void verifyOtp() {
        String otp = otpInput.getText().toString().trim();
        // The code is trimmed first, so a code of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(otp)) {
            ToastUtils.showMessage(getString(R.string.otp_enter));
            return;
        }
        OtpRequest request = new OtpRequest();
        // otpId pairs the code with the latest send: the first value comes from the extras, and
        // later ones from a successful resend.
        request.setOtpId(otpId);
        request.setOtp(otp);
        new ApiClient(this, this).verifyOtp(request);
    }

    private void resendOtp() {
        // Every field except the device id and the user type comes from this screen's extras, so
        // the resend repeats the number, the code and the screen of the first request.
        OtpRequest request = new OtpRequest();
        request.setMobileNumber(mobileNumber);
        request.setMobileCode(mobileCode);
        request.setDeviceId(getPrefs().getDeviceId());
        request.setUserType(UserConstants.defaultUserName);
        request.setAuthScreen(fromPath);
        new ApiClient(this, this).sendOtp(request);
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        if (requestCode == 23) {
            VerifyOtpResponse response = new Gson().fromJson((String) object, VerifyOtpResponse.class);
            if (!response.getStatus().isSuccess()) {
                ToastUtils.showMessage(response.getStatus().getMessage());
            } else if (response.getData().isNewRegistration()) {
                // A new number has no profile yet, so the number and country are handed on. finish
                // removes this screen, so back from registration skips the OTP step.
                Intent intent = new Intent(this, RegistrationActivity.class);
                intent.putExtra("MobileNumber", mobileNumber);
                intent.putExtra("CountryName", countryName);
                intent.putExtra("MobileCode", mobileCode);
                intent.putExtra("CountryId", countryId);
                startActivity(intent);
                finish();
            } else {
                // The same JSON text is parsed a second time, as RegistrationResponse, and its
                // data is the UserProfile stored next.
                UserProfile profile = new Gson().fromJson((String) object, RegistrationResponse.class).getData();
                getPrefs().setLoggedIn(true);
                getPrefs().setUserId(profile.getId());
                getPrefs().saveProfile(profile);
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from MainActivity
                // cannot return to sign-in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else if (requestCode == 25) {
            SendOtpResponse response = new Gson().fromJson((String) object, SendOtpResponse.class);
            if (response.getStatus().isSuccess()) {
                // Only a successful send replaces otpId and clears the field; the server's message
                // is shown either way.
                otpId = response.getData().getOtpId();
                otpInput.setText("");
            }
            ToastUtils.showMessage(response.getStatus().getMessage());
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        Intent intent = getIntent();
        mobileNumber = intent.getStringExtra("MobileNumber");
        otpId = intent.getStringExtra("OtpId");
        fromPath = intent.getStringExtra("FromPath");
        countryName = intent.getStringExtra("CountryName");
        mobileCode = intent.getStringExtra("MobileCode");
        countryId = intent.getStringExtra("CountryId");

        otpInput = findViewById(R.id.otpInput);
        TextView message = findViewById(R.id.otpMessage);
        message.setText(getString(R.string.otp_sent_to, mobileCode + " " + mobileNumber));
        Button verifyButton = findViewById(R.id.verifyButton);
        verifyButton.setOnClickListener(v -> verifyOtp());
        TextView resendButton = findViewById(R.id.resendButton);
        resendButton.setOnClickListener(v -> resendOtp());
    }
}
