/*
 * Describes a plan with id, name, banner, description, lifespan, benefits, about text and yearly
 * CO2 offset, all kept as strings from JSON.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("banner_path")
    @Expose
    private String bannerPath;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Lifespan in years and yearly offset are strings, so any numeric use needs parsing first, and
     * a missing key gives null.
     */
    @SerializedName("life_in_yr")
    @Expose
    private String lifeInYr;
    @SerializedName("benefits")
    @Expose
    private String benefits;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("yearly_co2_offset")
    @Expose
    private String yearlyCo2Offset;

    public String getBannerPath() {
        return bannerPath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
