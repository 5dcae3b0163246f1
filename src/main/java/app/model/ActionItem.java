/*
 * Holds one action entry read from JSON by Gson, with each field filled from the snake_case key
 * named in its @SerializedName. Getters read the action, its URL and flag, the file path and the
 * store id, and setFilePath lets callers replace the path after parsing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("file_path")
    private String filePath;

    @SerializedName("action")
    private String action;

    public String getAction() {
        return action;
    }

    public String getActionRequired() {
        return actionRequired;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Any of these keys missing from the JSON leaves the String field null.
     */
    @SerializedName("action_url")
    @Expose
    private String actionUrl;
    @SerializedName("action_required")
    @Expose
    private String actionRequired;
    @SerializedName("store_id")
    @Expose
    private String storeId;

    public String getFilePath() {
        return filePath;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
