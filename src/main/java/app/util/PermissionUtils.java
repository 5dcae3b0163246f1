/*
 * Checks runtime permissions against PackageManager.PERMISSION_GRANTED and forwards requests to
 * ActivityCompat, whose result arrives in the activity's onRequestPermissionsResult under the
 * given request code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Both fine and coarse location must be granted; either one alone returns false.
     */
    public static boolean hasLocationPermission(Context context) {
        int fineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty or null list counts as not granted, and the loop stops at the first permission
        // that is missing.
        if (permissions == null || permissions.length == 0) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests all the permissions in one call under requestCode, since only one request can be
     * pending at a time. A null or empty list does nothing.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (permissions == null || permissions.length == 0) return;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
