/*
 * Records one points ledger entry: credit and debit amounts, description, the user and business
 * involved, its source, time, photos and a CO2 message. Gson fills the annotated fields. community
 * has no @SerializedName and can be attached afterwards through setCommunity.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PointHistory {
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Credit and debit are separate ints, and each reads as 0 when its key is missing, so an
         * entry with neither key shows no movement.
         */
        @SerializedName("point_cr")
        @Expose
        private int pointCr;
        @SerializedName("point_dr")
        @Expose
        private int pointDr;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("user_full_name")
        @Expose
        private String userFullName;
        @SerializedName("business_name")
        @Expose
        private String businessName;
        /**
         * source and sourceId are raw strings; nothing here checks them against each other.
         */
        @SerializedName("source")
        @Expose
        private String source;
        @SerializedName("source_id")
        @Expose
        private String sourceId;
        @SerializedName("created_on")
        @Expose
        private Date createdOn;
        @SerializedName("user_photo")
        @Expose
        private String userPhoto;
        @SerializedName("tree_photo")
        @Expose
        private String treePhoto;
        @SerializedName("co2_message")
        @Expose
        private String co2Message;
    private Community community;

    public String getCo2Message() {
        return co2Message;
    }

    public Community getCommunity() {
        return community;
    }

    public Date getCreatedOn() {
            return createdOn;
        }

        public String getDescription() {
            return description;
        }

        public int getPointCr() {
            return pointCr;
        }

        public String getSource() {
            return source;
        }

        public String getTreePhoto() {
            return treePhoto;
        }

        public String getUserFullName() {
            return userFullName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

    public void setCommunity(Community community) {
        this.community = community;
    }
}
