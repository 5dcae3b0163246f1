/*
 * Splits a community listing into my_community and new_community lists; either getter returns null
 * if its key is absent from the JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityListResponse {
    @SerializedName("my_community")
    private List<Community> myCommunity;

    @SerializedName("new_community")
    private List<Community> newCommunity;

    public List<Community> getMyCommunity() {
        return myCommunity;
    }

    public List<Community> getNewCommunity() {
        return newCommunity;
    }
}
