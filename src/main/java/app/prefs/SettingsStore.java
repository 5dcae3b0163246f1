package app.prefs;

import android.content.Context;

import app.model.UserProfile;

/**
 * Each value lives under a short fixed key; renaming a key leaves values stored under the old name
 * unreachable, since getters read only the exact key.
 */
public class SettingsStore extends EncryptedPrefs {

    public SettingsStore(Context context) {
        super(context);
    }

    // ---------- user keys ----------
    public void setUserValue0(String v) { putString("u0", v); }
    public void setUserValue1(String v) { putString("u1", v); }
    public void setUserValue2(String v) { putString("u2", v); }
    public void setUserValue3(String v) { putString("u3", v); }
    public void setUserValue4(String v) { putString("u4", v); }
    public void setUserValue5(String v) { putString("u5", v); }
    public void setUserValue6(String v) { putString("u6", v); }
    public void setUserValue7(String v) { putString("u7", v); }
    public void setUserValue8(String v) { putString("u8", v); }
    public void setUserValue9(String v) { putString("u9", v); }
    public void setUserValue10(String v) { putString("u10", v); }
    public void setUserValue11(String v) { putString("u11", v); }

    /**
     * Each getter returns null when its key was never written or has been cleared.
     */
    public String getUserValue0() { return getString("u0"); }
    public String getUserValue1() { return getString("u1"); }
    public String getUserValue2() { return getString("u2"); }
    public String getUserValue3() { return getString("u3"); }
    public String getUserValue4() { return getString("u4"); }
    public String getUserValue5() { return getString("u5"); }
    public String getUserValue6() { return getString("u6"); }
    public String getUserValue7() { return getString("u7"); }
    public String getUserValue8() { return getString("u8"); }
    public String getUserValue9() { return getString("u9"); }
    public String getUserValue10() { return getString("u10"); }
    public String getUserValue11() { return getString("u11"); }

    // ---------- flags ----------
    public void setOptionN1(boolean v) { putBool("n1", v); }
    public void setOptionN2(boolean v) { putBool("n2", v); }
    public void setOptionN3(boolean v) { putBool("n3", v); }

    /**
     * Flags read as false until set, so never set and set to false look the same.
     */
    public boolean isOptionN1() { return getBool("n1"); }
    public boolean isOptionN2() { return getBool("n2"); }
    public boolean isOptionN3() { return getBool("n3"); }

    public void setOptionC1(boolean v) { putBool("c1", v); }
    public void setLevelC2(int v) { putInt("c2", v); }
    public void setOptionC3(String v) { putString("c3", v); }

    public boolean isOptionC1() { return getBool("c1"); }
    public String getOptionC3() { return getString("c3"); }

    public void setAdSlot1(String v) { putString("ad1", v); }
    public void setAdSlot2(String v) { putString("ad2", v); }
    public void setAdSlot4(String v) { putString("ad4", v); }
    public void setAdSlot5(String v) { putString("ad5", v); }

    public String getAdSlot1() { return getString("ad1"); }
    public String getAdSlot2() { return getString("ad2"); }
    public String getAdSlot4() { return getString("ad4"); }
    public String getAdSlot5() { return getString("ad5"); }

    /**
     * Removes every key in the backing preferences, including flags and ad slots, not only the
     * user values.
     */
    public void resetSettings() { clearAll(); }

    /**
     * Writes only u2, u3, u4, u5, u8, u9, u10 and the three n flags; every other key keeps
     * whatever was stored before. Each setter applies its own edit, so this batch is not one
     * atomic write.
     */
    public void applyConfig(UserProfile user) {
        setUserValue5(user.getFullName());
        setUserValue3(user.getMobileNumber());
        setUserValue8(user.getEmailId());
        setUserValue2(user.getCountryId());
        setUserValue4(user.getUsername());
        setUserValue9(user.getFlagImageUrl());
        setUserValue10(user.getFilePath());

        // Only a status of exactly 1 turns a flag on; 0, 2 or any other value stores false.
        setOptionN1(user.getNotificationStatus() == 1);
        setOptionN2(user.getWhatsappStatus() == 1);
        setOptionN3(user.getEmailStatus() == 1);
    }

    public SettingsStore asSettings() { return this; }

    // ---------- named accessors, each on the slot that holds it ----------
    public String getUserId() { return getUserValue0(); }
    public void setUserId(String v) { setUserValue0(v); }
    public String getSessionId() { return getUserValue1(); }
    public String getCountryId() { return getUserValue2(); }
    public void setCountryId(String v) { setUserValue2(v); }
    public String getUserContact() { return getUserValue3(); }
    public String getUsername() { return getUserValue4(); }
    public void setUsername(String v) { setUserValue4(v); }
    public String getFirstName() { return getUserValue5(); }
    public String getUserName() { return getUserValue5(); }
    public String getName() { return getUserValue5(); }
    public void setFirstName(String v) { setUserValue5(v); }
    public String getToken() { return getUserValue6(); }
    public String getDeviceId() { return getUserValue7(); }
    public void setDeviceId(String v) { setUserValue7(v); }
    public String getEmail() { return getUserValue8(); }
    public String getCountryImage() { return getUserValue9(); }
    public void setCountryImage(String v) { setUserValue9(v); }
    public String getProfilePicture() { return getUserValue10(); }
    public String getProfileImage() { return getUserValue10(); }
    public String getCountries() { return getUserValue11(); }
    public String getCountriesJson() { return getUserValue11(); }
    public void setCountries(String v) { setUserValue11(v); }
    public boolean isLoggedIn() { return isOptionC1(); }
    public void setLoggedIn(boolean v) { setOptionC1(v); }
    public void setApiUrl(String v) { setAdSlot1(v); }
    public void setCdnUrl(String v) { setAdSlot5(v); }
    public void setServerVersionInfo(String v) { setAdSlot4(v); }
    public void setInstallReferrer(String v) { setOptionC3(v); }
    public String getReferrerData() { return getOptionC3(); }
    public void clearSession() { resetSettings(); }

    /** Stores the profile, with the id, session and token that the server made at sign-in. */
    public void saveProfile(UserProfile user) {
        applyConfig(user);
        if (user.getId() != null) setUserId(user.getId());
        if (user.getSessionId() != null) setUserValue1(user.getSessionId());
        if (user.getToken() != null) setUserValue6(user.getToken());
    }
    public void setUserProfile(UserProfile user) { saveProfile(user); }
    public void setLoginSession(UserProfile user) { saveProfile(user); }

    // ---------- values no slot holds ----------
    public String getFcmToken() { return getString("fcm_token"); }
    public void setFcmToken(String v) { putString("fcm_token", v); }
    public String getReferralCode() { return getString("referral_code"); }
    public String getServerVersion() { return getString("server_version"); }
    public void setServerVersion(String v) { putString("server_version", v); }
    public void setSourceId(String v) { putString("source_id", v); }
    public String getSourceId() { return getString("source_id"); }
    public String getCommunityId() { return getString("community_id"); }
    public void setPendingData(String v) { putString("pending_data", v); }
    public String getShareCode() { return getUserValue4(); }
}
