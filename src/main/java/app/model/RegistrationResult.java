/*
 * Holds the outcome of a registration: user type, user id and whether the account is newly
 * created.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationResult {
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Defaults to false when is_new_registration is absent.
     */
    @SerializedName("is_new_registration")
    @Expose
    private boolean isNewRegistration;

    public String getUserId() {
        return userId;
    }

    public boolean isNewRegistration() {
        return isNewRegistration;
    }
}
