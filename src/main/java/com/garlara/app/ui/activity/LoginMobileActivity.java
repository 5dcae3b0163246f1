/*
 * Phone number login: the user picks a country code and enters a number, and a valid pair is sent
 * to the OTP API. A successful reply opens the OTP screen with the number, the OTP id and the
 * chosen country. The country starts from a cached list matched to the device time zone. The
 * country picker can change it, and its result replaces countryName, mobileCode and countryId
 * together.
 */
package com.garlara.app.ui.activity;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.TimeZone;

import app.api.ResponseHandler;
import app.api.ApiClient;
import com.garlara.app.logging.ErrorLogger;
import app.model.Country;
import app.model.OtpResponse;
import app.net.model.OtpRequest;
import response.CountriesResponse;
import response.SendOtpResponse;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.ToastUtils;
import app.util.UserConstants;

public class LoginMobileActivity extends BaseActivity implements ResponseHandler {

    private final int countryPickerRequestCode=1;
    private String countryName, mobileCode, countryId;
    /**
     * Picks the first country whose time zone id equals the device's, ignoring case, and that is
     * also marked default; for a device in Europe/Berlin only a default country listing
     * Europe/Berlin matches. A country whose check throws, for example one with no time zone, is
     * logged and skipped. With no cached list or no match, the UserConstants defaults are used.
     */
    private void loadDefaultCountry() {
        String data=getPrefs().getCountries();
        if(data!=null){
            CountriesResponse response = new GsonHolder().getGson().fromJson(data, CountriesResponse.class);
            TimeZone tz = Calendar.getInstance().getTimeZone();
            String timezoneName=tz.getID();
            boolean found=false;
            for (Country country:response.getData()){
                try {
                    if (country.getTimeZone().equalsIgnoreCase(timezoneName) && country.isDefault()){
                        found=true;
                        countryName = country.getName();
                        mobileCode = country.getMobileCode();
                        countryId = country.getId();
                        break;
                    }
                }catch (Exception e){
                    ErrorLogger.log(e);
                }
            }
            if(!found){
                countryName=UserConstants.defaultCountry;
                mobileCode = UserConstants.defaultCountryCode;
                countryId=UserConstants.defaultId;
            }
        }else {
            countryName=UserConstants.defaultCountry;
            mobileCode = UserConstants.defaultCountryCode;
            countryId=UserConstants.defaultId;
        }
        // countryCodeInput must already be looked up by init, which is why onCreate calls init
        // first.
        countryCodeInput.setText(mobileCode);
    }

    private void requestOtp() {
        OtpRequest request = new OtpRequest();
        // Both fields are trimmed before sending, and the device id comes from preferences.
        request.setMobileNumber(phoneNumberInput.getText().toString().trim());
        request.setMobileCode(countryCodeInput.getText().toString().trim());
        request.setDeviceId(getPrefs().getDeviceId());
        request.setUserType(UserConstants.defaultUserName);
        request.setAuthScreen(AppConstants.AuthScreen.loginRegistration);
        new ApiClient(this, this).resendOtp(request, true);
    }

    /**
     * Checks run in order and stop at the first failure: first an empty country code, then a
     * number rejected by AppUtils.isValidPhone, which gets the untrimmed text. The keyboard is
     * hidden only when a request is actually sent.
     */
    private void validateAndSubmit() {
        if(TextUtils.isEmpty(countryCodeInput.getText().toString())) {
            ToastUtils.showMessage("Select country code");
        }else if(!AppUtils.isValidPhone(phoneNumberInput.getText().toString())) {
            ToastUtils.showMessage("Enter phone number");
        }else {
            AppUtils.hideKeyboard(continueButton);
            requestOtp();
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
    public void onSuccess(Object object, int requestCode) {
        // Only request code 24 is handled. The trimmed number, the OTP id and the current country
        // fields go to the OTP screen, and this screen stays open behind it.
        if (requestCode == 24) {
            SendOtpResponse response = new Gson().fromJson((String) object, SendOtpResponse.class);
            if (response.getStatus().isSuccess()) {
                OtpResponse data = response.getData();

                Intent intent = new Intent(this, OtpActivity.class);
                intent.putExtra("MobileNumber", phoneNumberInput.getText().toString().trim());
                intent.putExtra("OtpId", data.getOtpId());
                intent.putExtra("FromPath", AppConstants.AuthScreen.loginRegistration);
                intent.putExtra("CountryName", countryName);
                intent.putExtra("MobileCode", mobileCode);
                intent.putExtra("CountryId", countryId);
                startActivity(intent);
            } else {
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.countryPickerRequestCode) {
            // Only a RESULT_OK from the picker changes anything, so a cancelled pick keeps the
            // previous country; the three values are replaced together so they stay consistent.
            if (resultCode == RESULT_OK) {
                mobileCode = data.getStringExtra("MobileCode");
                countryName = data.getStringExtra("CountryName");
                countryId = data.getStringExtra("CountryId");
                countryCodeInput.setText(mobileCode);
            }
        }
    }

    EditText countryCodeInput;
    EditText phoneNumberInput;
    LinearLayout continueButton;

    private void init() {
        countryCodeInput = findViewById(R.id.countryCodeInput);
        phoneNumberInput = findViewById(R.id.phoneNumberInput);
        continueButton = findViewById(R.id.continueButton);
        continueButton.setOnClickListener(v -> validateAndSubmit());
        // The current countryId is passed to the picker, and its answer comes back under
        // countryPickerRequestCode.
        countryCodeInput.setOnClickListener(v -> {
            Intent intent = new Intent(LoginMobileActivity.this, CountryListActivity.class);
            intent.putExtra("CountryId", countryId);
            intent.putExtra("Flag", AppConstants.LoginTypes.mobilePhone);
            startActivityForResult(intent, countryPickerRequestCode);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobile);

        init();
        loadDefaultCountry();
    }
}
