/*
 * Collects a user's name and country and posts a registration request, then on a successful reply
 * stores the session and opens the username screen. onCreate reads the country, contact and source
 * details from the launching intent. If both the mobile code and the country id arrive, they are
 * shown and the country field is locked. Otherwise loadSavedCountry picks a country from the
 * cached country list, and the field stays clickable to open the country picker. The intent, the
 * cached lookup and the picker result all write the same countryName, mobileCode and countryId
 * fields that submitRegistration later sends.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.api.ApiClient;
import app.api.ResponseHandler;
import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;
import app.model.Country;
import app.model.UserProfile;
import app.net.model.RegistrationRequest;
import response.CountriesResponse;
import response.RegistrationResponse;
import app.util.AppConstants;
import app.util.GsonHolder;
import app.util.ToastUtils;
import app.util.UserConstants;
import app.util.UtmParser;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Registration Activity.
 */

public class RegistrationActivity extends BaseActivity implements ResponseHandler {

    /**
     * View references bound in init; they are null until init runs in onCreate.
     */
    EditText countryField;
    EditText nameField;
    Button submitButton;
    /**
     * Passed to startActivityForResult when opening the picker, so onActivityResult can tell the
     * picker's answer apart from other results.
     */
    private final int countryPickerRequestCode = 1;
    private String emailId;
    /**
     * The country fields are written by the intent, the cached lookup and the picker result, and
     * whichever wrote last is what the request carries.
     */
    private String mobileCode;
    private String countryId;
    private String firstName;
    private String mobileNumber;
    private String registrationSource;
    private String countryName, registrationSourceId;
    private static final String LOG_TAG = "RegistrationActivity";

    /**
     * Takes the first cached country whose time zone ID matches the device's, ignoring case, and
     * that is also marked default. For example, with a device zone of Europe/Paris, an entry with
     * that zone but no default flag is skipped, and the next default entry with that zone is
     * taken. If no list is cached or nothing matches, the UserConstants defaults fill all three
     * fields.
     */
    private void loadSavedCountry() {
        String countriesJson = getPrefs().getCountries();
        // Works as a flag: it stays 0 until a country is taken, which decides whether the defaults
        // apply.
        int matchFound = 0;
        if (countriesJson != null) {
            CountriesResponse response = new GsonHolder().getGson().fromJson(countriesJson, CountriesResponse.class);
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = calendar.getTimeZone();
            String timeZoneName = tz.getID();
            // Pick the default country of the device's time zone
            for (Country country : response.getData()) {
                // An entry whose checks throw, for example one with a null time zone, is logged
                // and skipped, so one bad entry does not end the search.
                try {
                    // Both the zone match and the default flag must hold; if either fails, the
                    // loop moves on without breaking.
                    if (!country.getTimeZone().equalsIgnoreCase(timeZoneName) || !country.isDefault()) {
                        continue;
                    }
                    matchFound = 1;
                    countryName = country.getName();
                    mobileCode = country.getMobileCode();
                    countryId = country.getId();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    continue;
                }
                // Reached only after a match, because every other path continues, so the search
                // stops at the first default country for the zone.
                break;
            }
        }

        if (matchFound == 0) {
            countryName = UserConstants.defaultCountry;
            mobileCode = UserConstants.defaultCountryCode;
            countryId = UserConstants.defaultId;
        }
        showCountry(countryName, mobileCode);
    }

    /**
     * Builds the request from the trimmed name field, the email and mobile number taken from the
     * intent, and the current country fields. The referral code is the medium parsed from the
     * stored install referrer, and the full UTM data goes along as the referral. This activity is
     * handed to ApiClient as the ResponseHandler, so replies arrive in onSuccess, onError or
     * onStatus.
     */
    private void submitRegistration() {
        UtmParser parser = new UtmParser(getPrefs().getInstallReferrer());
        RegistrationRequest request = new RegistrationRequest();
        request.setFirstName(nameField.getText().toString().trim());
        request.setEmailId(emailId);
        request.setMobileNumber(mobileNumber);
        request.setMobileCode(mobileCode);
        request.setCountryId(countryId);
        request.setReferralCode(parser.getMedium());
        // The registration type is fixed to Self for every request sent from this screen.
        request.setRegistrationType("Self");
        request.setRegistrationSource(registrationSource);
        request.setRegistrationSourceId(registrationSourceId);
        request.setReferral(parser.toUtmData());
        new ApiClient(this, this).registerUser(request);
    }

    /**
     * Called from each path that sets the country, so the field always shows the latest choice.
     */
    private void showCountry(String countryName, String mobileCode) {
        countryField.setText(countryName);
    }


    /**
     * Only type 21 is handled, and other types are ignored. The raw object is cast to String and
     * parsed. On a success status the user is marked logged in, the user id and the full profile
     * are saved, and the username screen opens with the email channel as its FromPath extra. A
     * failed status shows the server's message instead.
     */
    @Override
    public void onSuccess(Object object, int type) {
        switch (type) {
            case 21: {
                Gson gson = new Gson();
                RegistrationResponse response = gson.fromJson((String) object, RegistrationResponse.class);

                if (response.getStatus().isSuccess()) {
                    UserProfile userProfile = response.getData();
                    getPrefs().setLoggedIn(true);
                    getPrefs().setUserId(userProfile.getId());
                    getPrefs().saveProfile(userProfile);
                    Intent intent = new Intent(this, UsernameActivity.class);
                    intent.putExtra("FromPath", AppConstants.NotificationChannels.email);
                    startActivity(intent);
                    // Finishing removes this screen, so pressing back from the username screen
                    // does not return to registration.
                    finish();
                } else {
                    ToastUtils.showMessage(response.getStatus().getMessage());
                }
                break;
            }
        }
    }

    /**
     * API errors and status messages are only shown as toasts; the form stays as it is, so the
     * user can retry.
     */
    @Override
    public void onError(String message, int type) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onStatus(String status, int type) {
        ToastUtils.showMessage(status);
    }

    /**
     * Only a successful picker result replaces the country, so cancelling the picker keeps the
     * previous choice. The picker returns its choice in the MobileCode, CountryName and CountryId
     * extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == countryPickerRequestCode && resultCode == RESULT_OK) {
            mobileCode = data.getStringExtra("MobileCode");
            countryName = data.getStringExtra("CountryName");
            countryId = data.getStringExtra("CountryId");
            showCountry(countryName, mobileCode);
        }
    }

    /**
     * Binds the views and prefills the name from the intent. Tapping the country field opens the
     * picker with the current countryId and the login type flag, and tapping the submit button
     * starts validation.
     */
    private void init() {
        countryField = findViewById(R.id.countryField);
        nameField = findViewById(R.id.nameField);
        submitButton = findViewById(R.id.submitButton);

        nameField.setText(firstName);

        countryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegistrationActivity.this, CountryListActivity.class);
                intent.putExtra("CountryId", countryId);
                intent.putExtra("Flag", AppConstants.LoginTypes.mobileEmail);
                startActivityForResult(intent, countryPickerRequestCode);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    /**
     * A null mobileCode means no country was chosen. The name check uses the trimmed text, as it is sent.
     */
    private void validateAndSubmit() {

        if (mobileCode == null) {
            ToastUtils.showMessage("Please select your country");
            return;
        }
        if (TextUtils.isEmpty(nameField.getText().toString().trim())) {
            ToastUtils.showMessage("Enter full name");
            return;
        }

        submitRegistration();
    }

    /**
     * The extras are read before init so the name prefill can use firstName. init must run before
     * showCountry or loadSavedCountry, because both write to countryField.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        Intent intent = getIntent();
        countryName = intent.getStringExtra("CountryName");
        mobileCode = intent.getStringExtra("MobileCode");
        countryId = intent.getStringExtra("CountryId");
        mobileNumber = intent.getStringExtra("MobileNumber");
        firstName = intent.getStringExtra("FirstName");
        emailId = intent.getStringExtra("EmailId");
        registrationSource = intent.getStringExtra("RegistrationSource");
        registrationSourceId = intent.getStringExtra("RegistrationSourceId");

        // Logs the country details exactly as received, including nulls, before any fallback is
        // applied.
        AppLogger.debug(LOG_TAG, "CountryDetail : name : " + countryName + ", code : " + mobileCode + ", Id : " + countryId);

        init();

        // The country is locked only when both the code and the id are supplied. If either is
        // missing, the cached lookup runs and the picker stays available.
        if (mobileCode != null && countryId != null) {
            showCountry(countryName, mobileCode);
            countryField.setEnabled(false);
        } else {
            loadSavedCountry();
            countryField.setEnabled(true);
        }
    }
}
