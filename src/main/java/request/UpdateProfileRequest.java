/*
 * Only setters exist, so the object is filled by the caller and then written by Gson under the
 * keys in SerializedName, such as created_by and forest_bio. Every field starts null and stays
 * null unless its setter is called, so one object can carry any mix of the username, name, file id
 * and bio alongside flag.
 */
package request;

import com.google.gson.annotations.SerializedName;

/** Request of updateUsername and updateUserProfile (flag names the field changed). */
public class UpdateProfileRequest {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("username")
    private String username;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("flag")
    private String flag;
    @SerializedName("file_id")
    private String fileId;
    @SerializedName("forest_bio")
    private String forestBio;

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setForestBio(String forestBio) {
        this.forestBio = forestBio;
    }
}
