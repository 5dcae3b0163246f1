/*
 * Request body that Gson serialises under the names in the annotations. Callers set only the
 * fields they need, and unset fields stay null. Subclasses add their own fields on top of these.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** The common request body: who asks (created_by, session_id), the record and a flag. */
public class BaseRecord {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("auto_id")
    private String autoId;
    /**
     * Integer rather than int, so it stays null until setPageNumber is called. Gson omits null
     * fields by default, so page_number appears in the JSON only once it has been set.
     */
    @SerializedName("page_number")
    private Integer pageNumber;
    @SerializedName("flag")
    private String flag;
    @SerializedName("record_id")
    private String recordId;
    @SerializedName("record_type")
    private String recordType;
    @SerializedName("platform")
    private String platform;
    @SerializedName("application_name")
    private String applicationName;
    @SerializedName("country_id")
    private String countryId;

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    /**
     * Takes an int and boxes it, so it can set a page number but never clear it back to null.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
