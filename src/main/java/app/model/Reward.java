/*
 * Filled by Gson and exposed through getters only. count is a primitive int, so a missing count
 * reads as 0. points is kept as text and reads null when absent, and created_on is parsed into a
 * Date by the Gson date format.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** A reward issued to the user: what for, when, and the points (or the count of items) it gave. */
public class Reward {
    @SerializedName("title")
    private String title;
    @SerializedName("created_on")
    private Date createdOn;
    @SerializedName("count")
    private int count;
    @SerializedName("points")
    private String points;

    public String getTitle() {
        return title;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public int getCount() {
        return count;
    }

    public String getPoints() {
        return points;
    }
}
