/*
 * Holds a single point_cr value, kept as a string from the JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PointCredit {
    @SerializedName("point_cr")
    private String pointCr;

    public String getPointCr() {
        return pointCr;
    }
}
