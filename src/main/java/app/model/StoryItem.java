/*
 * Holds one story entry as parsed from JSON: its category and category image, item id and file,
 * button label, action details, store id and seen flag. A getter reads each field, and
 * setSeenStatus lets callers mark an item seen or unseen on the parsed object.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoryItem {
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("story_item_id")
    @Expose
    private String storyItemId;
    @SerializedName("file_path")
    @Expose
    private String filePath;
    @SerializedName("button_name")
    @Expose
    private String buttonName;
    /**
     * action, action_url and action_required use the same keys as in ActionItem and are kept as
     * raw strings.
     */
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("action_url")
    @Expose
    private String actionUrl;
    @SerializedName("category_file_path")
    @Expose
    private String categoryFilePath;
    @SerializedName("action_required")
    @Expose
    private String actionRequired;
    /**
     * Null when store_id is absent.
     */
    @SerializedName("store_id")
    @Expose
    private String storeId;
    /**
     * A missing seen_status key leaves false, so such items read as unseen.
     */
    @SerializedName("seen_status")
    @Expose
    private boolean seenStatus;

    public String getAction() {
        return action;
    }

    public String getActionRequired() {
        return actionRequired;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getCategoryFilePath() {
        return categoryFilePath;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoryItemId() {
        return storyItemId;
    }

    public boolean isSeenStatus() {
        return seenStatus;
    }

    public void setSeenStatus(boolean seenStatus) {
        this.seenStatus = seenStatus;
    }
}
