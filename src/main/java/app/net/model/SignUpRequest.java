/*
 * A Gson request carrying a token, an email, and the registration source with its id. Setters fill
 * it, and null keys are left out of the JSON.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Request of socialLogin. */
public class SignUpRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("registration_source")
    private String registrationSource;
    @SerializedName("registration_source_id")
    private String registrationSourceId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public void setRegistrationSourceId(String registrationSourceId) {
        this.registrationSourceId = registrationSourceId;
    }
}
