/*
 * Holds a user's profile as parsed from JSON: id, full name, mobile number, email, username, photo
 * path, three notification flags, country id and flag image URL, plus a session id and token. Each
 * field is read through a getter and there are no setters, so the object reflects only what
 * deserialization wrote.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("file_path")
    @Expose
    private String filePath;
    /**
     * Notification, WhatsApp and email settings are ints rather than booleans, so the JSON number
     * is kept as is and a missing key reads as 0.
     */
    @SerializedName("notification_status")
    @Expose
    private int notificationStatus;
    @SerializedName("whatsapp_status")
    @Expose
    private int whatsappStatus;
    @SerializedName("email_status")
    @Expose
    private int emailStatus;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("flag_image_url")
    @Expose
    private String flagImageUrl;

    public String getCountryId() {
        return countryId;
    }

    public String getEmailId() {
        return emailId;
    }

    public int getEmailStatus() {
        return emailStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFlagImageUrl() {
        return flagImageUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public String getUsername() {
        return username;
    }

    public int getWhatsappStatus() {
        return whatsappStatus;
    }

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("token")
    private String token;

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }
}
