/*
 * Checks that SocialLinks opens a profile in the social app when that app is installed, and falls
 * back to a web link when it is not.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garlara.app.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocialLinksTest extends AppTestBase {
    @Test
    public void opensTheInstalledAppElseTheWebPage() {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registering the package with the shadow package manager makes the app count as
        // installed; no other social app is registered.
        shadowOf(app.getPackageManager()).installPackage(facebook);

        new SocialLinks(app).openFacebook();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.katana", intent.getPackage());
        assertEquals("fb", intent.getData().getScheme());

        new SocialLinks(app).openTwitter();
        intent = shadowOf(app).getNextStartedActivity();
        // An intent with no package is left to whichever app handles the https link.
        assertNull(intent.getPackage());
        assertEquals("https://twitter.com/Leafpoint_app", intent.getData().toString());
    }
}
