/*
 * Pairs a username with a boolean status flag; status reads false when its key is missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStatus {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("status")
    @Expose
    private boolean status;

    public String getUsername() {
        return username;
    }

    public boolean isStatus() {
        return status;
    }
}
