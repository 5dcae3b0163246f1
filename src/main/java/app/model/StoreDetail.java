/*
 * Describes a store as parsed from JSON: identity, images, title and description, reward period,
 * redirect URL, type, UI labels and username. Getters read the JSON fields, and the class has no
 * setters for them. active is the one field with a setter and has no @SerializedName, so code can
 * flag a store on the parsed object.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreDetail {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * icon, logo_url and icon_url are three separate image fields, each with its own getter and
     * each null if absent.
     */
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("banner_path")
    @Expose
    private String bannerPath;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as the raw string from the JSON, so any hour arithmetic needs parsing first.
     */
    @SerializedName("reward_in_hr")
    @Expose
    private String rewardInHr;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    @SerializedName("store_type")
    @Expose
    private String storeType;
    @SerializedName("ui_title")
    @Expose
    private String uiTitle;
    @SerializedName("ui_button_name")
    @Expose
    private String uiButtonName;
    @SerializedName("logo_url")
    @Expose
    private String logoUrl;
    @SerializedName("icon_url")
    @Expose
    private String iconUrl;
    @SerializedName("store_username")
    @Expose
    private String storeUsername;
    /**
     * Defaults to false; setActive is the setter that changes it.
     */
    private boolean active;

    public String getBannerPath() {
        return bannerPath;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRewardInHr() {
        return rewardInHr;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getStoreUsername() {
        return storeUsername;
    }

    public String getTitle() {
        return title;
    }

    public String getUiButtonName() {
        return uiButtonName;
    }

    public String getUiTitle() {
        return uiTitle;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
