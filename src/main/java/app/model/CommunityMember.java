/*
 * Represents one member of a community as parsed from JSON: identity, role flags, display names,
 * photo path and per-member tree and garlara totals. Gson fills every field and the class has no
 * setters, so the getters only read what deserialization wrote.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommunityMember {
            @SerializedName("id")
            @Expose
            private String id;
            /**
             * Both role flags default to false when the is_default or is_creator key is missing.
             */
            @SerializedName("is_default")
            @Expose
            private boolean isDefault;
            @SerializedName("is_creator")
            @Expose
            private boolean isCreator;
            @SerializedName("user_full_name")
            @Expose
            private String userFullName;
            @SerializedName("username")
            @Expose
            private String username;
            @SerializedName("user_id")
            @Expose
            private String userId;
            @SerializedName("created_by")
            @Expose
            private String createdBy;
            @SerializedName("file_path")
            @Expose
            private String filePath;
            /**
             * Totals are ints, so absent keys read as 0 rather than null.
             */
            @SerializedName("total_garlara")
            @Expose
            private int totalGarlara;
            @SerializedName("total_tree_planted")
            @Expose
            private int totalTreePlanted;

        public String getFilePath() {
            return filePath;
        }

        public int getTotalTreePlanted() {
            return totalTreePlanted;
        }

        public int getTotalGarlara() {
            return totalGarlara;
        }

        public String getUserFullName() {
        return userFullName;
        }

        public String getUsername() {
            return username;
        }
}
