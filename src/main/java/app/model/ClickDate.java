/*
 * Wraps a single created_on timestamp, read by Gson into a Date or assigned later through
 * setCreatedOn.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ClickDate {
    public Date getCreatedOn() {
        return createdOn;
    }

    @SerializedName("created_on")
    private Date createdOn;

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }
}
