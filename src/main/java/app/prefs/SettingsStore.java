/*
 * Maps account, notification, session and server settings onto short preference keys in the
 * encrypted store it extends, with one setter and, for most keys, a getter. applyProfile copies a
 * UserProfile's display fields and status flags into those keys. saveProfile calls applyProfile
 * and then writes the id, session and token only when the profile carries them.
 */
package app.prefs;

import android.content.Context;

import app.model.UserProfile;

public class SettingsStore extends EncryptedPrefs {

    public SettingsStore(Context context) {
        super(context);
    }

    // ---------- user keys ----------
    public void setUserId(String v) { putString("u0", v); }
    public void setSessionId(String v) { putString("u1", v); }
    public void setCountryId(String v) { putString("u2", v); }
    public void setUserContact(String v) { putString("u3", v); }
    public void setUsername(String v) { putString("u4", v); }
    public void setFirstName(String v) { putString("u5", v); }
    public void setToken(String v) { putString("u6", v); }
    public void setDeviceId(String v) { putString("u7", v); }
    public void setEmail(String v) { putString("u8", v); }
    public void setCountryImage(String v) { putString("u9", v); }
    public void setProfilePicture(String v) { putString("u10", v); }
    public void setCountries(String v) { putString("u11", v); }

    /**
     * Each getter returns null when its key was never written or the store has been cleared.
     */
    public String getUserId() { return getString("u0"); }
    public String getSessionId() { return getString("u1"); }
    public String getCountryId() { return getString("u2"); }
    public String getUserContact() { return getString("u3"); }
    public String getUsername() { return getString("u4"); }
    public String getFirstName() { return getString("u5"); }
    public String getToken() { return getString("u6"); }
    public String getDeviceId() { return getString("u7"); }
    public String getEmail() { return getString("u8"); }
    public String getCountryImage() { return getString("u9"); }
    public String getProfilePicture() { return getString("u10"); }
    public String getCountries() { return getString("u11"); }

    // ---------- flags ----------
    public void setNotificationEnabled(boolean v) { putBool("n1", v); }
    public void setWhatsappEnabled(boolean v) { putBool("n2", v); }
    public void setEmailEnabled(boolean v) { putBool("n3", v); }

    /**
     * These flags read false until set, so a fresh or cleared store reports notifications,
     * WhatsApp and email as off.
     */
    public boolean isNotificationEnabled() { return getBool("n1"); }
    public boolean isWhatsappEnabled() { return getBool("n2"); }
    public boolean isEmailEnabled() { return getBool("n3"); }

    public void setLoggedIn(boolean v) { putBool("c1", v); }
    public void setLevelC2(int v) { putInt("c2", v); }
    public void setInstallReferrer(String v) { putString("c3", v); }

    /**
     * isLoggedIn is false on a fresh or cleared store because getBool defaults to false.
     */
    public boolean isLoggedIn() { return getBool("c1"); }
    public String getInstallReferrer() { return getString("c3"); }

    public void setApiUrl(String v) { putString("ad1", v); }
    public void setAdSlot2(String v) { putString("ad2", v); }
    public void setServerVersionInfo(String v) { putString("ad4", v); }
    public void setCdnUrl(String v) { putString("ad5", v); }

    public String getApiUrl() { return getString("ad1"); }
    public String getAdSlot2() { return getString("ad2"); }
    public String getServerVersionInfo() { return getString("ad4"); }
    public String getCdnUrl() { return getString("ad5"); }

    /**
     * Removes every key in the backing preferences, including the flags and the API and CDN
     * addresses, not only the user values.
     */
    public void resetSettings() { clearAll(); }

    /**
     * Writes seven profile strings and three flags, each through its own editor and apply, so they
     * land as ten separate edits. The id, session and token keys are not touched here.
     */
    public void applyProfile(UserProfile user) {
        setFirstName(user.getFullName());
        setUserContact(user.getMobileNumber());
        setEmail(user.getEmailId());
        setCountryId(user.getCountryId());
        setUsername(user.getUsername());
        setCountryImage(user.getFlagImageUrl());
        setProfilePicture(user.getFilePath());

        // A status counts as enabled only when it equals 1; 0, 2 or any other value stores false.
        setNotificationEnabled(user.getNotificationStatus() == 1);
        setWhatsappEnabled(user.getWhatsappStatus() == 1);
        setEmailEnabled(user.getEmailStatus() == 1);
    }

    /** Stores the profile, with the id, session and token that the server made at sign-in. */
    public void saveProfile(UserProfile user) {
        // applyProfile runs first and writes its fields whatever their value. The three guarded
        // writes after it keep an earlier id, session or token when the new profile has null
        // there; for example, a profile whose getToken() is null leaves the stored token in place.
        applyProfile(user);
        if (user.getId() != null) setUserId(user.getId());
        if (user.getSessionId() != null) setSessionId(user.getSessionId());
        if (user.getToken() != null) setToken(user.getToken());
    }

    // ---------- other values ----------
    public String getFcmToken() { return getString("fcm_token"); }
    /**
     * These keys use full names rather than the short codes above. getReferralCode and
     * getCommunityId read keys that no method in this class writes.
     */
    public void setFcmToken(String v) { putString("fcm_token", v); }
    public String getReferralCode() { return getString("referral_code"); }
    public String getServerVersion() { return getString("server_version"); }
    public void setServerVersion(String v) { putString("server_version", v); }
    public void setSourceId(String v) { putString("source_id", v); }
    public String getSourceId() { return getString("source_id"); }
    public String getCommunityId() { return getString("community_id"); }
    public void setPendingData(String v) { putString("pending_data", v); }
}
