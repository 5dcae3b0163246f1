/*
 * Gson fills every field from the JSON keys named in the annotations, and the getters only read
 * them, so an instance does not change after parsing. The start and end times are kept as text and
 * are never parsed here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A plantation drive of a community. The date reads as "yyyy-MM-dd" and the times as "HH:mm:ss".
 */
public class Drive {
    @SerializedName("id")
    private String driveId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Gson turns this value into a Date, so its text must match the date format the Gson instance
     * is set up with.
     */
    @SerializedName("date")
    private Date date;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("location")
    private String location;
    @SerializedName("address")
    private String address;
    /**
     * Primitive doubles: a missing latitude or longitude reads as 0.0, not null, so a 0.0 cannot
     * be told apart from an absent value.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("owner_name")
    private String ownerName;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("info")
    private String info;
    /**
     * A missing is_member or is_owner reads as false.
     */
    @SerializedName("is_member")
    private boolean member;
    @SerializedName("is_owner")
    private boolean owner;

    /**
     * Filled from the JSON key id, even though the getter is named getDriveId.
     */
    public String getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getInfo() {
        return info;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isOwner() {
        return owner;
    }
}
