/*
 * Covers two launches of SplashActivity, with Robolectric's paused main looper driving its timers.
 * A logged-out start stores the API base URL in prefs and opens the intro screen between 1.4 and
 * 1.6 seconds. A device with a root-manager package installed gets a dialog that blocks the way on
 * instead.
 */
package com.garlara.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.IntroVideoPreActivity;
import com.garlara.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void loggedOutLaunchReachesTheIntroAfterOneAndAHalfSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The URL is already in prefs after setup, before any delay passes.
        assertEquals(splash.getString(R.string.api_base_url), prefs().getApiUrl());
        // Nothing has started at 1400 ms and something has by 1600 ms, which brackets the
        // navigation delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(IntroVideoPreActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rootedDeviceGetsAFixedDialogAndGoesNowhere() {
        PackageInfo rootManager = new PackageInfo();
        rootManager.packageName = "com.topjohnwu.magisk";
        // Installing this package into the shadow package manager is what makes the app treat the
        // device as rooted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rootManager);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The back press must not dismiss the dialog, so the user cannot close it and carry on.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Back doesn't close the dialog", dialog.isShowing());
        // Three seconds is well past the normal 1.5 s navigation, which shows that the rooted path
        // never schedules it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
