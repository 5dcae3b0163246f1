/*
 * Tests ProfileActivity, the profile screen: that it shows the user's name, that each entry starts
 * its own screen, and that logout ends the session on the server and on the device before
 * restarting at the splash.
 */
package com.garlara.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.AdsVideoActivity;
import com.garlara.app.ui.activity.ClickedStoreActivity;
import com.garlara.app.ui.activity.CommunityListMyActivity;
import com.garlara.app.ui.activity.DeleteAccountActivity;
import com.garlara.app.ui.activity.FeedbackSubmitActivity;
import com.garlara.app.ui.activity.GreetingTemplateActivity;
import com.garlara.app.ui.activity.GreetingToUserDetailActivity;
import com.garlara.app.ui.activity.ProfileActivity;
import com.garlara.app.ui.activity.SplashActivity;
import com.garlara.app.ui.activity.UpdateProfileActivity;
import com.garlara.app.ui.activity.UploadProfilePictureActivity;
import com.garlara.app.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

public class ProfileTest extends AppTestBase {

    @Test
    public void eachEntryOpensItsScreen() {
        loggedInUser("Hub User");
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("Hub User", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        // entries and screens are parallel arrays: the i-th view must start the i-th activity
        // class. The camera and gallery entries both open UploadProfilePictureActivity.
        int[] entries = {R.id.edit_profile, R.id.photo_camera, R.id.photo_gallery, R.id.my_communities, R.id.clicked_stores,
                R.id.greetings, R.id.greeting_to_user, R.id.about, R.id.ads_video, R.id.feedback, R.id.delete_account};
        Class<?>[] screens = {UpdateProfileActivity.class, UploadProfilePictureActivity.class, UploadProfilePictureActivity.class,
                CommunityListMyActivity.class, ClickedStoreActivity.class, GreetingTemplateActivity.class,
                GreetingToUserDetailActivity.class, WebViewActivity.class, AdsVideoActivity.class, FeedbackSubmitActivity.class,
                DeleteAccountActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against the one screen it started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutEndsTheServerSessionClearsTheDeviceAndRestarts() {
        String sessionId = loggedInUser("Leaving User").get("session_id").getAsString();
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        activity.findViewById(R.id.logout).performClick();
        // Logout waits on the server's reply, so the test waits until the stored user id has been
        // cleared.
        waitFor(() -> prefs().getUserId() == null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(prefs().getSessionId());
        // logout returning false for the old id shows the server no longer holds that session.
        assertFalse(Backend.state().logout(sessionId));
    }
}
