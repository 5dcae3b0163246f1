/*
 * A Gson body for a new account. It carries the name, email, mobile number with its code, country,
 * an optional referral code, how and from where the user registers, and a nested object of UTM
 * values. Setters fill it, and null fields are dropped from the JSON.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Request of registerUser. */
public class RegistrationRequest {
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("mobile_number")
    private String mobileNumber;
    /**
     * mobileCode and mobileNumber are separate keys and nothing here joins them. A code of 91 and
     * a number of 9876543210 go out as two strings.
     */
    @SerializedName("mobile_code")
    private String mobileCode;
    @SerializedName("country_id")
    private String countryId;
    @SerializedName("referral_code")
    private String referralCode;
    /**
     * These three registration keys are plain caller-chosen strings, independent of one another.
     */
    @SerializedName("registration_type")
    private String registrationType;
    @SerializedName("registration_source")
    private String registrationSource;
    @SerializedName("registration_source_id")
    private String registrationSourceId;
    /**
     * Serialised as a nested object under referral, distinct from the referral_code string above.
     * Left null, the whole object is omitted.
     */
    @SerializedName("referral")
    private UtmParams referral;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public void setRegistrationSourceId(String registrationSourceId) {
        this.registrationSourceId = registrationSourceId;
    }

    public void setReferral(UtmParams referral) {
        this.referral = referral;
    }
}
