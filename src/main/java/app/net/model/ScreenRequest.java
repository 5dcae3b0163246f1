/*
 * A Gson request for one screen's banners. It names the screen along with the sender's id,
 * session, platform and application name.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Asks for the banners of one screen. */
public class ScreenRequest {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("platform")
    private String platform;
    @SerializedName("application_name")
    private String applicationName;
    @SerializedName("screen_name")
    private String screenName;
    /**
     * An opaque string passed through as set; this class gives it no meaning.
     */
    @SerializedName("flag")
    private String flag;

    /**
     * One-line setters only: Gson reads the private fields directly, so no getters are needed.
     */
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
    public void setScreenName(String screenName) { this.screenName = screenName; }
    public void setFlag(String flag) { this.flag = flag; }
}
