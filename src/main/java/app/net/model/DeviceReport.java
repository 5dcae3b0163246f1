/*
 * A write-only request body: callers fill it through the setters, and Gson serialises the private
 * fields under their snake_case names. DeviceDetails is nested as the device_data object.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** The device details sent with the version check, for a user and session. */
public class DeviceReport {
    /**
     * Serialised as a nested JSON object, not as a string. Left null, the device_data key is
     * omitted under Gson's default settings.
     */
    @SerializedName("device_data")
    private DeviceDetails deviceData;
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("platform")
    private String platform;

    public void setDeviceData(DeviceDetails deviceData) { this.deviceData = deviceData; }
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setPlatform(String platform) { this.platform = platform; }
}
