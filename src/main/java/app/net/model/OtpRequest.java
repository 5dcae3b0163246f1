/*
 * One Gson body shared by the OTP calls. Sending and resending fill the mobile number, mobile
 * code, device, user type and auth screen; verifying fills otpId and otp. Unused fields stay null
 * and Gson leaves them out, so each call sends only its own keys.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Request of sendOtp/resendOtp, and of verifyOtp (otpId, otp). */
public class OtpRequest {
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("mobile_code")
    private String mobileCode;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("auth_screen")
    private String authScreen;
    /**
     * Set by the caller for each call; the object keeps nothing from one request to the next.
     */
    @SerializedName("otp_id")
    private String otpId;
    @SerializedName("otp")
    private String otp;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAuthScreen(String authScreen) {
        this.authScreen = authScreen;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
