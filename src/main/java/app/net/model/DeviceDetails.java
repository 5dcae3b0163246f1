/*
 * Write-only body that Gson serialises under the annotated names. Callers fill fields through the
 * setters, and there are no getters. Every field is a reference type, so whatever stays unset is
 * null and, under Gson's defaults, omitted from the JSON.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** What the app tells the backend about this device and install. */
public class DeviceDetails {

    @SerializedName("application_name")
    private String applicationName;
    @SerializedName("platform")
    private String platform;
    @SerializedName("platform_version")
    private String platformVersion;
    @SerializedName("application_version")
    private String applicationVersion;
    @SerializedName("ip_address")
    private String ipAddress;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("model_number")
    private String modelNumber;
    /**
     * Boxed Double, so an unknown position can be left null instead of being sent as 0.0.
     */
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("details")
    private String details;
    /**
     * A time zone name kept as plain text; no format is checked here.
     */
    @SerializedName("time_zone_name")
    private String timeZoneName;
    /**
     * Carried as text, so the caller converts the milliseconds value to a String before setting
     * it.
     */
    @SerializedName("time_ms")
    private String timeMs;
    @SerializedName("fcm")
    private String fcm;
    @SerializedName("referral_code")
    private String referralCode;

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public void setTimeMs(String timeMs) {
        this.timeMs = timeMs;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
