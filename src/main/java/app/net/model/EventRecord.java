/*
 * A Gson body for a plantation drive that adds its own keys to those BaseRecord declares. Setters
 * fill the fields and Gson writes them under the snake_case keys. Nothing is read back, so there
 * are no getters.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A plantation drive as sent to insert / update_plantation_drive (auto_id when updating). */
public class EventRecord extends BaseRecord {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * The date and both times are caller-formatted strings; the class does no parsing, ordering or
     * validation of them.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("from_time")
    private String fromTime;
    @SerializedName("to_time")
    private String toTime;
    /**
     * These are primitive doubles, so an unset coordinate is sent as 0.0 instead of being left out
     * the way a null string field is.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("address")
    private String address;
    /**
     * Source and source id are sent as given; either one left null drops its key from the JSON.
     */
    @SerializedName("source")
    private String source;
    @SerializedName("source_id")
    private String sourceId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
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

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
