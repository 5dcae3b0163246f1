/*
 * A Gson body for recording a planted tree. The caller sets each field through a one-line setter,
 * and Gson writes them under their snake_case keys. There are no getters and no checks here, so
 * any field may go out unset.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A self-planted tree to record: whose it is, its species, where it came from, where it stands. */
public class TreeRecord {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    /**
     * user_id is a separate key from created_by; setting one does not set the other.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("tree_type_id")
    private String treeTypeId;
    /**
     * type and type_id go out as two independent strings, and nothing here requires that both are
     * set.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("type_id")
    private String typeId;
    /**
     * Primitive doubles, so a tree with no position set is sent at 0.0, 0.0 instead of omitting
     * the keys.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    /**
     * A string id; the body carries no image data.
     */
    @SerializedName("selfie_photo_id")
    private String selfiePhotoId;

    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setTreeTypeId(String treeTypeId) { this.treeTypeId = treeTypeId; }
    public void setType(String type) { this.type = type; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setAddress(String address) { this.address = address; }
    public void setCity(String city) { this.city = city; }
    public void setState(String state) { this.state = state; }
    public void setCountry(String country) { this.country = country; }
    public void setSelfiePhotoId(String selfiePhotoId) { this.selfiePhotoId = selfiePhotoId; }
}
