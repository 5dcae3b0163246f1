/*
 * A nested Gson object holding up to five campaign values, each an independent string. Any value
 * left null is dropped from the JSON, so a referrer with only a source and a medium yields an
 * object with just utm_source and utm_medium.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** The UTM values of the install referrer, sent with a registration. */
public class UtmParams {

    @SerializedName("utm_source")
    private String utmSource;
    @SerializedName("utm_medium")
    private String utmMedium;
    @SerializedName("utm_term")
    private String utmTerm;
    @SerializedName("utm_content")
    private String utmContent;
    @SerializedName("utm_campaign")
    private String utmCampaign;

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmTerm(String utmTerm) {
        this.utmTerm = utmTerm;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }
}
