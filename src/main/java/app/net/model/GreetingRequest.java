/*
 * A Gson paging request for one greeting's templates, identified alongside the caller's user_id
 * and token.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Request of fetchGreetingTemplate: the greeting's templates from an offset. */
public class GreetingRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("greeting_id")
    private String greetingId;
    /**
     * An int, so this is always present in the JSON. An offset that is never set goes out as 0.
     */
    @SerializedName("offset")
    private int offset;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
