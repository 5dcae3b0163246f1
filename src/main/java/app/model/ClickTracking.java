/*
 * Holds one tracked click as parsed from JSON: who clicked, which store and session, the redirect
 * target, click id, timestamps and cashback details. The class has no setters, so its state is
 * whatever deserialization wrote, and callers read store, click, cashback and message data through
 * the getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ClickTracking {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("store_id")
        @Expose
        private String storeId;
        @SerializedName("session_id")
        @Expose
        private String sessionId;
        @SerializedName("source")
        @Expose
        private String source;
        @SerializedName("redirect_url")
        @Expose
        private String redirectUrl;
        @SerializedName("click_id")
        @Expose
        private String clickId;
        /**
         * Parsed with whatever date format the Gson instance is configured for; a missing key
         * leaves null.
         */
        @SerializedName("created_on")
        @Expose
        private Date createdOn;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("store_name")
        @Expose
        private String storeName;
        @SerializedName("tracking_message")
        @Expose
        private String trackingMessage;
        @SerializedName("logo_url")
        @Expose
        private String logoUrl;
        /**
         * Kept as the raw status string; nothing here maps it to fixed values.
         */
        @SerializedName("cashback_status")
        @Expose
        private String cashbackStatus;
        /**
         * An int rather than a boolean, so the JSON number is kept as is and a missing key reads
         * as 0.
         */
        @SerializedName("allow_missing_transaction")
        @Expose
        private int allowMissingTransaction;

        public int getAllowMissingTransaction() {
            return allowMissingTransaction;
        }

        public String getCashbackStatus() {
            return cashbackStatus;
        }

        public Date getCreatedOn() {
            return createdOn;
        }

        public String getId() {
            return id;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTrackingMessage() {
            return trackingMessage;
        }

        public String getClickId() {
            return clickId;
        }
}
