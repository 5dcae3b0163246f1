/*
 * A Gson request about one username, sent with the caller's created_by and session_id. Setters
 * fill it, and Gson leaves null keys out.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Request of checkUsername. */
public class UsernameRequest {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("username")
    private String username;

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
