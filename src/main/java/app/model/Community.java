/*
 * Models a community as returned in JSON: identity, category, profile and banner images, location,
 * counts, tree and pledge figures, and membership and admin flags. Counts such as members and
 * drives arrive as strings, while trees planted and pledge count are ints, so callers must handle
 * the two kinds differently. Gson sets most fields. enrolled and approved carry no @SerializedName
 * and are changed through their setters, which lets code update that state on an object after
 * parsing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Community {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("category_id")
        @Expose
        private String categoryId;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("profile_path")
        @Expose
        private String profilePath;
        @SerializedName("about")
        @Expose
        private String about;
        @SerializedName("username")
        @Expose
        private String username;
        /**
         * Member and drive counts are strings, not numbers, so arithmetic on them needs parsing
         * first, and a missing key gives null rather than 0.
         */
        @SerializedName("no_of_members")
        @Expose
        private String noOfMembers;
        @SerializedName("no_of_drives")
        @Expose
        private String noOfDrives;
        @SerializedName("garlara")
        @Expose
        private String garlara;
        /**
         * Unlike noOfMembers this is an int, so a missing key reads as 0.
         */
        @SerializedName("tree_planted")
        @Expose
        private int treePlanted;
        @SerializedName("co2_offset")
        @Expose
        private String co2Offset;
        /**
         * This int flag and the ones below (allow_feeds, allow_member, allow_multiple_stp_option)
         * keep the numeric JSON value, and any absent key reads as 0.
         */
        @SerializedName("default_status")
        @Expose
        private int defaultStatus;
        @SerializedName("allow_feeds")
        private int allowFeeds;
        @SerializedName("banner_url")
        @Expose
        private String bannerUrl;
        @SerializedName("allow_member")
        private int allowMember;
        /**
         * Both coordinates default to 0.0 when absent, so by value alone a missing location cannot
         * be told apart from the point 0,0.
         */
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("address")
        private String address;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("country")
        private String country;
        @SerializedName("allow_multiple_stp_option")
        private int allowMultipleStpOption;
        @SerializedName("profile_path_id")
        private String profilePathId;
        @SerializedName("tree_pledge_count")
        private int treePledgeCount;
        @SerializedName("sponsor_code")
        private String sponsorCode;
        @SerializedName("tree_pledge_message")
        private String treePledgeMessage;
        /**
         * A float taken as given from the JSON; nothing here clamps it to a range.
         */
        @SerializedName("tree_pledge_per_achieved")
        private float treePledgePerAchieved;
        /**
         * These booleans map to is_member and is_admin. The getters isMember and isAdmin return
         * them unchanged, and an absent key gives false.
         */
        @SerializedName("is_member")
        private boolean isMember;
        @SerializedName("is_admin")
        private boolean isAdmin;
        /**
         * Not tied to a JSON key by annotation; setEnrolled and setApproved are the only setters
         * in this class, and they write these two flags.
         */
        private boolean enrolled;
        private boolean approved;

    public String getUsername() {
        return username;
    }

        public boolean isAdmin() {
            return isAdmin;
        }

        public boolean isEnrolled() {
        return enrolled;
        }

        public boolean isApproved() {
            return approved;
        }

        public boolean isMember() {
            return isMember;
        }

        public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
        }

        public void setApproved(boolean approved) {
            this.approved = approved;
        }

        public String getAbout() {
            return about;
        }

        public String getAddress() {
            return address;
        }

        public int getAllowFeeds() {
            return allowFeeds;
        }

        public int getAllowMember() {
            return allowMember;
        }

        public int getAllowMultipleStpOption() {
            return allowMultipleStpOption;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCity() {
            return city;
        }

        public String getCo2Offset() {
            return co2Offset;
        }

        public String getCountry() {
            return country;
        }

        public String getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getNoOfDrives() {
            return noOfDrives;
        }

        public String getNoOfMembers() {
            return noOfMembers;
        }

        public String getProfilePath() {
            return profilePath;
        }

        public String getProfilePathId() {
            return profilePathId;
        }

        public String getSponsorCode() {
            return sponsorCode;
        }

        public String getState() {
            return state;
        }

        public int getTreePlanted() {
            return treePlanted;
        }

        public int getTreePledgeCount() {
            return treePledgeCount;
        }

        public String getTreePledgeMessage() {
            return treePledgeMessage;
        }

        public float getTreePledgePerAchieved() {
            return treePledgePerAchieved;
        }

        /**
         * Returns the garlara value as the string received, or null if the key was absent.
         */
        public String getGarlara() {
            return garlara;
        }
}
