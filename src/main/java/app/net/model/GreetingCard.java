/*
 * A Gson request that picks one greeting, one image and one message by their ids, with user_id and
 * token in the same body. Setters fill it and Gson writes the snake_case keys. Null ids are left
 * out of the JSON.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Request of generateGreetingCard: the template (greeting, image, message) and the recipient. */
public class GreetingCard {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("greeting_id")
    private String greetingId;
    @SerializedName("image_id")
    private String imageId;
    @SerializedName("message_id")
    private String messageId;
    /**
     * A plain name string for display, not a user id.
     */
    @SerializedName("to_user_name")
    private String toUserName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
