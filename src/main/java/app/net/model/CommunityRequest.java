/*
 * Adds community_id to the BaseRecord fields. Gson writes the inherited fields and this one into
 * the same JSON object.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A request about one community, such as its drive list. */
public class CommunityRequest extends BaseRecord {
    @SerializedName("community_id")
    private String communityId;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
