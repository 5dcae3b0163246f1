/*
 * Write-only body for Gson: setters fill the five fields and there are no getters, so values reach
 * the server only through serialisation. Fields that are never set stay null and, under Gson's
 * default settings, are left out of the JSON.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A store click: who clicked which store, from where and for which community. */
public class CommunityLink {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("source")
    private String source;
    @SerializedName("community_id")
    private String communityId;

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
