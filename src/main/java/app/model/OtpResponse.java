/*
 * Carries the otp_id returned by a request, or null if that key is missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse {
    @SerializedName("otp_id")
    @Expose
    private String otpId;

    public String getOtpId() {
        return otpId;
    }
}
