/*
 * Gson fills the three fields from image_url, greeting_id and image_id. Only getters are exposed,
 * so values come from deserialisation alone, and a missing key reads as null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** A greeting template: its picture, and the greeting and image it belongs to. */
public class ImageItem {
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("greeting_id")
    private String greetingId;
    @SerializedName("image_id")
    private String imageId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGreetingId() {
        return greetingId;
    }

    public String getImageId() {
        return imageId;
    }
}
