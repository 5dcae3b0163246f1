/*
 * Gathers device, build and app details into a DeviceDetails object. The constructor takes the
 * settings store from the application singleton, so that singleton must exist before this class is
 * built. createUserInfo then combines build fields, the app version, the Wi-Fi address, the
 * current time and two stored preference values. It fills the details field with a text summary
 * from getDeviceDetails.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.garlara.app.application.AppController;

import com.garlara.app.logging.ErrorLogger;
import app.net.model.DeviceDetails;
import app.prefs.SettingsStore;

import java.util.TimeZone;

public class DeviceInfoProvider {

    private final SettingsStore preferences;
    private final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
        preferences = AppController.getInstance().getPrefs();
    }


    private String getDeviceDetails() {
        // Labels and values are appended with no separator between entries, so the summary reads
        // as one run-on string, such as MODEL: xID: y.
        StringBuilder Details_User = new StringBuilder();
        try {
            Details_User.append("MODEL: ").append(Build.MODEL);
            Details_User.append("ID: ").append(Build.ID);
            Details_User.append("Manufacture: ").append(Build.MANUFACTURER);
            Details_User.append("brand: ").append(Build.BRAND);
            Details_User.append("type: ").append(Build.TYPE);
            Details_User.append("user: ").append(Build.USER);
            Details_User.append("BASE: 1");
            Details_User.append("INCREMENTAL ").append(Build.VERSION.INCREMENTAL);
            Details_User.append("SDK  ").append(Build.VERSION.SDK);
            Details_User.append("BOARD: ").append(Build.BOARD);
            Details_User.append("BRAND ").append(Build.BRAND);
            Details_User.append("HOST ").append(Build.HOST);
            Details_User.append("FINGERPRINT: ").append(Build.FINGERPRINT);
            Details_User.append("Version Code: ").append(Build.VERSION.RELEASE);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return Details_User.toString();
    }

    public DeviceDetails createUserInfo() {
        TimeZone mTimezone = TimeZone.getDefault();
        DeviceDetails deviceInfo = new DeviceDetails();
        deviceInfo.setApplicationName("User");
        deviceInfo.setPlatform("Android");
        // The platform version is the numeric API level; the release name goes into the details
        // text instead.
        deviceInfo.setPlatformVersion(String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.setApplicationVersion(AppUtils.getVersionNameSafe(context));
        String ipAddress = AppUtils.getWifiIp(context);
        deviceInfo.setIpAddress(ipAddress);
        deviceInfo.setDeviceName(Build.MANUFACTURER);
        deviceInfo.setCompanyName(Build.MANUFACTURER);
        deviceInfo.setModelNumber(Build.MODEL);
        // Location is not gathered; both coordinates are always sent as zero.
        deviceInfo.setLatitude(0D);
        deviceInfo.setLongitude(0D);
        deviceInfo.setDetails(getDeviceDetails());
        deviceInfo.setTimeZoneName(mTimezone.getDisplayName());
        deviceInfo.setTimeMs(String.valueOf(DateUtils.now()));
        deviceInfo.setFcm(preferences.getFcmToken());
        deviceInfo.setReferralCode(preferences.getReferralCode());
        return deviceInfo;
    }
}
