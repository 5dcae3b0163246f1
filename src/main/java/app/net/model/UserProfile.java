package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A profile update request; the flag names the field that changes. */
public class UserProfile {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("forest_bio")
    private String forestBio;
    @SerializedName("flag")
    private String flag;

    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setForestBio(String forestBio) { this.forestBio = forestBio; }
    public void setFlag(String flag) { this.flag = flag; }
}
