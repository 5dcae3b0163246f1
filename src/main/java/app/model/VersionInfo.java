/*
 * Carries a version record with id, platform, version value, app name and message. The version
 * value stays a string as received, so comparing versions needs parsing first.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("platform")
    private String platform;
    @SerializedName("version_value")
    private String versionValue;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getVersionValue() {
        return versionValue;
    }
}
