/*
 * Carries the session_id from a reply, or null when the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    @SerializedName("session_id")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
