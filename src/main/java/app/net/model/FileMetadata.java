/*
 * One Gson body serves two upload forms. The first block of fields describes a typed upload: who
 * sends it, the session, the type and group, and the file's format and names. The second block
 * adds user, token, status, extension and path keys. Callers set only the fields their form needs,
 * and Gson drops the null ones, so each request carries just its own keys. Pairs such as title and
 * file_title, or updated_by and created_by, are separate keys, and no setter fills more than one
 * of them.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** The "data" part of a file upload: who uploads, what for, and the file's names. */
public class FileMetadata {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("session_id")
    private String sessionId;
    /**
     * typeId and type are independent keys; setting one never sets the other.
     */
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("file_title")
    private String fileTitle;
    @SerializedName("type")
    private String type;
    @SerializedName("remark")
    private String remark;
    @SerializedName("group_id")
    private String groupId;
    /**
     * fileFormat, fileName and originalName are caller-supplied strings, and nothing here derives
     * one from another. For example, a name of a.jpg does not fill fileFormat by itself.
     */
    @SerializedName("file_format")
    private String fileFormat;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("original_name")
    private String originalName;

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    // The file chooser's keys.
    @SerializedName("user_id")
    private String userId;
    /**
     * Sent inside the JSON body next to user_id; omitted while null.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("status")
    private String status;
    /**
     * This is distinct from file_format above; setting either one leaves the other as it was.
     */
    @SerializedName("file_extension")
    private String fileExtension;
    /**
     * A path string only; this class reads or attaches no file data.
     */
    @SerializedName("file_path")
    private String filePath;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
