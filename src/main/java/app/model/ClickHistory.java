/*
 * Describes one store's click record: id, message, store name, icon, last click time and the list
 * of individual click dates parsed from JSON. The label field has no @SerializedName and is filled
 * through setLabel. The other setters let callers build or adjust an entry in code without parsing
 * it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ClickHistory {
        @SerializedName("id")
        private String id;
        @SerializedName("message")
        private String message;
        @SerializedName("store_name")
        private String storeName;
        @SerializedName("icon_url")
        private String iconUrl;
        @SerializedName("last_click")
        private Date lastClick;
        /**
         * Left null when click_dates is missing, while an empty JSON array gives an empty list, so
         * callers should check for null before iterating.
         */
        @SerializedName("click_dates")
        private List<ClickDate> clickDates;
    private String label;

    public String getLabel() {
        return label;
    }

    public List<ClickDate> getClickDates() {
        return clickDates;
    }

    public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public Date getLastClick() {
            return lastClick;
        }

        public String getMessage() {
            return message;
        }

        public String getStoreName() {
            return storeName;
        }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setClickDates(List<ClickDate> clickDates) {
        this.clickDates = clickDates;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
