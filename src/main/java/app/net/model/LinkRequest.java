/*
 * A Gson request for resolving a link. It sends who asks, from which section and on which
 * platform, together with the link split into separate string fields.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A deep link to resolve: the whole URL, its path and its last path segment. */
public class LinkRequest {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("section")
    private String section;
    @SerializedName("platform")
    private String platform;
    /**
     * Nothing here parses the URL: url, urlParam and lastPathSegment are each set on their own, so
     * keeping them consistent is the caller's job. For example, for a URL ending in /tree/42,
     * lastPathSegment would be 42.
     */
    @SerializedName("url_param")
    private String urlParam;
    @SerializedName("url")
    private String url;
    @SerializedName("last_path_segment")
    private String lastPathSegment;

    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public void setSection(String section) { this.section = section; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setUrlParam(String urlParam) { this.urlParam = urlParam; }
    public void setUrl(String url) { this.url = url; }
    public void setLastPathSegment(String lastPathSegment) { this.lastPathSegment = lastPathSegment; }
}
