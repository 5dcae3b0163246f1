/*
 * Gson maps the JSON keys named in the annotations onto the fields. There are no setters, so
 * values come only from deserialisation. A missing key leaves its field null, or false for
 * is_default.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** A country of the server's list (fetch_country), cached as JSON in the settings. */
public class Country {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("mobile_code")
    private String mobileCode;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("time_zone")
    private String timeZone;
    @SerializedName("is_default")
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
