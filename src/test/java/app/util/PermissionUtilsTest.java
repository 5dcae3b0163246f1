/*
 * Checks under Robolectric that PermissionUtils.requestPermissions sends all wanted permissions in
 * one request, in the given order, with the caller's request code.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.garlara.app.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PermissionUtilsTest extends AppTestBase {
    @Test
    public void twoPermissionsAreAskedInOneRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionUtils.requestPermissions(activity, 7, wanted);
        // The shadow keeps only the last request, so two separate requests would leave only the
        // second permission here and fail the check.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(wanted, asked.requestedPermissions);
        assertEquals(7, asked.requestCode);
    }
}
