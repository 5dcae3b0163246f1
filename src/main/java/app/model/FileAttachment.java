/*
 * Describes an attached file with id, name, path and type, exposed through read-only getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileAttachment {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Filled from either original_name or file_name; when a JSON object has both, Gson keeps the
     * one it reads last.
     */
    @SerializedName(value = "original_name", alternate = {"file_name"})
    @Expose
    private String originalName;
    @SerializedName("file_path")
    @Expose
    private String filePath;
    @SerializedName("type")
    @Expose
    private String type;

    public String getFilePath() {
        return filePath;
    }

    public String getFileId() {
        return id;
    }

    public String getFileName() {
        return originalName;
    }
}
