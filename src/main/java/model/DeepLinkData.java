/*
 * Gson fills type and id from the JSON keys of the same names, and both stay null when the key is
 * missing.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** What a deep link points at: its type (community_detail, store_detail, ...) and the id. */
public class DeepLinkData {
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
