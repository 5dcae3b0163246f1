/*
 * A Gson body for creating or editing a community that adds its own keys to those BaseRecord
 * declares. Callers fill it through setters. Gson writes the non-null strings and always writes
 * the two coordinates. Nothing is read back, so there are no getters.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A community as sent to add_community / update_community (auto_id when updating). */
public class PlaceRecord extends BaseRecord {
    @SerializedName("name")
    private String name;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * A string, so a count of 100 is sent as "100" in quotes, not as a JSON number.
     */
    @SerializedName("pledge_count")
    private String pledgeCount;
    /**
     * Optional: left null, the sponsor_code key is omitted.
     */
    @SerializedName("sponsor_code")
    private String sponsorCode;
    @SerializedName("about")
    private String about;
    /**
     * Primitive doubles are never null, so an unset location still goes out as 0.0, 0.0.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("address")
    private String address;
    /**
     * City, state and country are free strings set apart from the coordinates; nothing here keeps
     * them in step with latitude and longitude.
     */
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    /**
     * A string id; the body carries no image bytes.
     */
    @SerializedName("profile_path_id")
    private String profilePathId;

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPledgeCount(String pledgeCount) {
        this.pledgeCount = pledgeCount;
    }

    public void setSponsorCode(String sponsorCode) {
        this.sponsorCode = sponsorCode;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProfilePathId(String profilePathId) {
        this.profilePathId = profilePathId;
    }
}
