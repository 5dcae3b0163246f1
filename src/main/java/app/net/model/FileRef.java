/*
 * A Gson body that points to an already uploaded file by its file_id instead of carrying bytes. It
 * is tagged with a type and with the created_by and session_id of the sender. Fields are set
 * through setters and are never read here.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** An uploaded file handed in as a record of the given type (a store bill or a boarding pass). */
public class FileRef {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("type")
    private String type;
    @SerializedName("file_id")
    private String fileId;

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
