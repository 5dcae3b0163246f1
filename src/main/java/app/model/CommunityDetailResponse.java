/*
 * Wraps the community_detail object of a reply; getCommunityDetail returns null when that key is
 * missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommunityDetailResponse {
    @SerializedName("community_detail")
    @Expose
    private Community communityDetail;

    public Community getCommunityDetail() {
        return communityDetail;
    }
}
