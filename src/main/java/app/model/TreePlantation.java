/*
 * Describes one planted tree as parsed from JSON: its tree type, owner, project, location and
 * coordinates, sponsor, status, audit fields, certificate path and yearly CO2 offset. There are no
 * setters, so every value comes from deserialization. Getters read the display fields such as
 * names, location, coordinates, creation data and offset.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TreePlantation {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tree_type_id")
    @Expose
    private String treeTypeId;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("internal_id")
    @Expose
    private String internalId;
    @SerializedName("tree_type_name")
    @Expose
    private String treeTypeName;
    /**
     * Coordinates are doubles that read as 0.0 when absent, so a missing position looks the same
     * as the point 0,0.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("project_id")
    @Expose
    private String projectId;
    @SerializedName("project_name")
    @Expose
    private String projectName;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("sponsor_name")
    @Expose
    private String sponsorName;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Creation and update times are Dates parsed with the Gson date settings, while created_by and
     * updated_by stay plain strings next to created_by_name.
     */
    @SerializedName("created_on")
    @Expose
    private Date createdOn;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created_by_name")
    @Expose
    private String createdByName;
    @SerializedName("updated_on")
    @Expose
    private Date updatedOn;
    @SerializedName("updated_by")
    @Expose
    private String updatedBy;
    @SerializedName("certificate_path")
    @Expose
    private String certificatePath;
    /**
     * The offset is a string as received, so numeric use needs parsing, and a missing key gives
     * null.
     */
    @SerializedName("yearly_co2_offset")
    @Expose
    private String yearlyCo2Offset;

    public String getCreatedByName() {
        return createdByName;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public String getInternalId() {
        return internalId;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getTreeTypeName() {
        return treeTypeName;
    }

    public String getYearlyCo2Offset() {
        return yearlyCo2Offset;
    }
}
