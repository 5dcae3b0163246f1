/*
 * Gson fills these fields from the push's JSON keys, and only getters are offered. When imageUrl
 * is missing or empty, ApiRequest posts a plain-text notification. action and action_id are
 * carried to SplashActivity unchanged.
 */
package notification;

import com.google.gson.annotations.SerializedName;

/** A push as the app shows it: the notification's title, body and image, and the action it opens. */
public class ServerConfig {
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("action")
    private String action;
    @SerializedName("action_id")
    private String actionId;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return actionId;
    }
}
