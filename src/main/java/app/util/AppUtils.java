/*
 * Stateless static helpers that screens call directly: reading the package version and Wi-Fi
 * address, mapping server status strings to a label and background drawable, building unique ids,
 * validating location state and phone input, launching external screens through intents, loading
 * remote images into views with Picasso and a placeholder fallback, signing out and restarting at
 * the splash screen, and small string formatters. No method keeps state between calls. Some of
 * them reach the application through AppController.getInstance() instead of the passed context, so
 * that singleton must exist before they run.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.garlara.app.R;
import com.garlara.app.application.AppController;
import com.garlara.app.ui.activity.SplashActivity;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;
import app.net.model.StatusReport;
import app.prefs.SettingsStore;

public class AppUtils {

    /**
     * Returns the versionName from this package's PackageInfo, or null if the package manager
     * cannot find the app; the failure is only printed to stderr.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When Wi-Fi is switched off the text N/A is returned without querying the connection;
     * otherwise the int from WifiInfo is formatted, and an address of 0 formats as 0.0.0.0.
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = 0;
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ip = wifiInfo.getIpAddress();
        } else {
            return "N/A";
        }

        return formatIpAddress(ip);
    }


    /**
     * MimeTypeMap reads the extension from the path text as if it were a URL and returns it
     * without the dot, so a leading dot is added back, e.g. /data/pic.jpg gives .jpg.
     */
    public static String getFileExtension(File file) {
        String extenstion = file.toString();
        extenstion = MimeTypeMap.getFileExtensionFromUrl(extenstion);
        return "." + extenstion;
    }

    /**
     * The pending label and drawable are set before matching, so unknown values, and a null status
     * whose equalsIgnoreCase call throws inside the try, return the pending look. Matching ignores
     * case, e.g. REJECTED gives the rejected label and background.
     */
    public static StatusReport toStatusInfo(String status) {
        StatusReport info = new StatusReport();
        info.setStatus("Under Process");
        info.setBackground(R.drawable.bg_status_pended);
        try {
            if (status.equalsIgnoreCase("under_process")) {
                info.setStatus("Under Process");
                info.setBackground(R.drawable.bg_status_pended);
            } else if (status.equalsIgnoreCase("processed")) {
                info.setStatus("Under Process");
                info.setBackground(R.drawable.bg_status_pended);
            } else if (status.equalsIgnoreCase("garlara_issued")) {
                info.setStatus("Leafpoint Issued");
                info.setBackground(R.drawable.bg_status_completed);
            } else if (status.equalsIgnoreCase("rejected")) {
                info.setStatus("Rejected");
                info.setBackground(R.drawable.bg_status_rejected);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return info;
    }


    /**
     * Joins the employee id, the current epoch millis and a random UUID with underscores, e.g.
     * E7_<millis>_<uuid>; a null empId becomes the text null through string concatenation. The
     * pieces are logged before returning.
     */
    public static String buildUniqueId(String empId) {
        long milliSecond = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();
        AppLogger.log("milliSecond : " + milliSecond + ",   empId : " + empId + ",  uuid : " + uuid);
        return empId + "_" + milliSecond + "_" + uuid;
    }

    /**
     * Same lookup as getAppVersion, but the NameNotFoundException goes to ErrorLogger instead of a
     * stack-trace print; callers still receive null on failure.
     */
    public static String getVersionNameSafe(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Uses the InputMethodManager from the application instance together with the view's window
     * token; a null view makes this a no-op.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) AppController.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Reads the bytes from lowest to highest, matching the little-endian int that
     * WifiInfo.getIpAddress returns, e.g. 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF after
     * each shift drops the sign bits that the arithmetic shift brings in.
     */
    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * Each provider is queried in its own try, so an exception from one still lets the other
     * decide. The result is true when either GPS or network location is on, and a provider that
     * throws counts as off.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            Log.e("Exception", ex.getMessage());
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            Log.e("Exception", ex.getMessage());
        }

        return gps_enabled || network_enabled;
    }

    /**
     * Length is counted on the raw string, including spaces, dashes and a plus sign, so only 7 to
     * 14 characters reach the pattern check, e.g. 9876543210 passes the length test while +91
     * 98765 43210 at 15 characters fails.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) &&
                phone.length() > 6 &&
                phone.length() < 15 &&
                android.util.Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Any exception raised while building or starting the intent is dropped silently, so a failure
     * here leaves no log.
     */
    public static void openMapsNavigation(Context context, double latitude, double longitude) {
        try {
            // Locale.US keeps the decimal separator a dot whatever the device locale, and %f
            // always writes six decimals, so 12.5 becomes 12.500000.
            String uri = String.format(Locale.US, "google.navigation:q=%f,%f&mode=d", latitude, longitude);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Restricting the intent to the maps package makes resolveActivity return null when
            // that app is missing, which selects the toast branch instead of another handler.
            intent.setPackage("com.google.android.apps.maps");

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.showMessage("Google Maps is not installed");
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * URLUtil.isValidUrl rejects null, empty and scheme-less strings, so a bare local path also
     * falls to the else branch and shows the placeholder. Valid URLs are loaded asynchronously by
     * Picasso, which shows the same drawable while loading and on failure.
     */
    public static void loadImage(String filePath, ImageView imageView) {
        if (URLUtil.isValidUrl(filePath)) {
            Picasso.get().load(filePath)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .error(R.drawable.ic_img_placeholder)
                    .into(imageView);
        } else {
            if (imageView != null)
                imageView.setImageResource(R.drawable.ic_img_placeholder);
        }
    }

    /**
     * Same flow as loadImage, with a caller-chosen drawable for the loading, error and
     * invalid-path cases and CircleBitmapTransformation applied to the downloaded bitmap.
     */
    public static void loadImageWithPlaceholder(String filePath, ImageView imageView, int placeholder) {
        if (URLUtil.isValidUrl(filePath)) {
            Picasso.get().load(filePath)
                    .transform(new CircleBitmapTransformation())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        } else {
            if (imageView != null)
                imageView.setImageResource(placeholder);
        }
    }

    /**
     * Applies CircleBitmapTransformation and uses the profile placeholder for loading, error and
     * invalid paths.
     */
    public static void loadImageCircle(String filePath, ImageView imageView) {
        if (URLUtil.isValidUrl(filePath)) {
            Picasso.get().load(filePath)
                    .transform(new CircleBitmapTransformation())
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .error(R.drawable.ic_profile_placeholder)
                    .into(imageView);
        } else {
            if (imageView != null)
                imageView.setImageResource(R.drawable.ic_profile_placeholder);
        }
    }

    /**
     * RoundedCornersTransform crops the download to a centred square with rounded corners; the
     * logo drawable covers loading, error and invalid paths.
     */
    public static void loadImageRounded(String filePath, ImageView imageView) {
        if (URLUtil.isValidUrl(filePath)) {
            Picasso.get().load(filePath)
                    .transform(new RoundedCornersTransform())
                    .placeholder(R.drawable.ic_logo)
                    .error(R.drawable.ic_logo)
                    .into(imageView);
        } else {
            if (imageView != null)
                imageView.setImageResource(R.drawable.ic_logo);
        }
    }

    /**
     * Plain load with no transformation, using the generic image placeholder in every fallback
     * case.
     */
    public static void loadImageDefault(String filePath, ImageView imageView) {
        if (URLUtil.isValidUrl(filePath)) {
            Picasso.get().load(filePath)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .error(R.drawable.ic_img_placeholder)
                    .into(imageView);
        } else {
            if (imageView != null)
                imageView.setImageResource(R.drawable.ic_img_placeholder);
        }
    }

    /**
     * Applies CroppedTransformation; the generic image placeholder covers loading, error and
     * invalid paths.
     */
    public static void loadImageCropped(String filePath, ImageView imageView) {
        if (URLUtil.isValidUrl(filePath)) {
            Picasso.get().load(filePath)
                    .transform(new CroppedTransformation())
                    .placeholder(R.drawable.ic_img_placeholder)
                    .error(R.drawable.ic_img_placeholder)
                    .into(imageView);
        } else {
            if (imageView != null)
                imageView.setImageResource(R.drawable.ic_img_placeholder);
        }
    }

    /**
     * Same rounded-corner transformation as loadImageRounded, but with a different drawable as
     * placeholder and error image.
     */
    public static void loadImageRoundedBorder(String filePath, ImageView imageView) {
        if (URLUtil.isValidUrl(filePath)) {
            Picasso.get().load(filePath)
                    .transform(new RoundedCornersTransform())
                    .placeholder(R.drawable.icon_garlara)
                    .error(R.drawable.icon_garlara)
                    .into(imageView);
        } else {
            if (imageView != null)
                imageView.setImageResource(R.drawable.icon_garlara);
        }
    }

    /**
     * The logged-in flag is cleared and the settings reset before the splash screen starts, so the
     * prefs have changed before SplashActivity is created. CLEAR_TASK together with NEW_TASK
     * removes every existing activity of the task, and NEW_TASK also lets a non-activity context
     * start it. Any exception is logged and the current screen stays.
     */
    public static void restartApp(Context context) {
        try {

            SettingsStore settings = AppController.getInstance().getPrefs();
            settings.setLoggedIn(false);
            settings.resetSettings();
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * Tries the market: scheme first, and opens the web page only if no activity handles that; an
     * ActivityNotFoundException from the second start reaches the caller.
     */
    public static void openPlayStore(Context context) {
        final String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens the system app-details screen for this package, addressed by a package: URI built from
     * the context's package name.
     */
    public static void openAppSettings(Context context) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; when none exists the
     * ActivityNotFoundException is logged and nothing opens.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
        } catch (android.content.ActivityNotFoundException anf) {
            ErrorLogger.log(anf);
        }
    }

    /**
     * The regex escapes the dot so only literal dots are removed, e.g. 1.2.3 becomes 123. A null
     * source throws inside the try, is logged, and null is returned.
     */
    public static String stripDots(String source) {
        try {

            String regex = "\\.";
            String replacement = "";

            return source.replaceAll(regex, replacement);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return source;
        }
    }

    /**
     * Converts Text in ABC to Abc
     */
    public static String toTitleCase(String s) {

        // Null and empty strings are returned unchanged.
        if (s == null || s.isEmpty()) {
            return s;
        }

        StringBuilder converted = new StringBuilder();

        // True at the start and after each Unicode space character, so the next letter is
        // title-cased and every other letter lowered, e.g. hELLO wORLD becomes Hello World.
        // Character.isSpaceChar does not count tabs or line breaks, so a word after a tab keeps
        // being lowered rather than capitalised.
        boolean convertNext = true;
        for (char ch : s.toCharArray()) {
            if (Character.isSpaceChar(ch)) {
                convertNext = true;
            } else if (convertNext) {
                ch = Character.toTitleCase(ch);
                convertNext = false;
            } else {
                ch = Character.toLowerCase(ch);
            }
            converted.append(ch);
        }

        return converted.toString();
    }

    /**
     * Below 1000 the number is printed as is, negatives included. Larger values are divided and
     * shown with one decimal and a K or M suffix, then a trailing .0 is stripped, e.g. 1500 gives
     * 1.5K, 2000 gives 2K and 2500000 gives 2.5M. Locale.US guarantees the dot that the stripping
     * regex looks for.
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            return String.format(Locale.US, "%.1fK", count / 1000.0).replaceAll("\\.0K$", "K");
        } else {
            return String.format(Locale.US, "%.1fM", count / 1000000.0).replaceAll("\\.0M$", "M");
        }
    }

}
