/*
 * Checks that the intro screen plays the bundled animation, logs one access row for the view and
 * sends the user to login.
 */
package com.garlara.app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.IntroVideoActivity;
import com.garlara.app.ui.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import backend.Backend;

public class IntroVideoTest extends AppTestBase {

    @Test
    public void playsTheVideoLogsTheViewAndNextOpensLogin() {
        // The access_logs size is read first, so the new row can be found at that index and rows
        // from earlier tests are ignored.
        int logs = Backend.state().table("access_logs").size();
        IntroVideoActivity activity = Robolectric.buildActivity(IntroVideoActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        // The video plays from the app's raw resource, addressed by package and resource id.
        assertEquals("android.resource://com.garlara.app/" + R.raw.first_month_animation, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The view is logged after playback starts, so the test waits for exactly one new row.
        waitFor(() -> Backend.state().table("access_logs").size() == logs + 1);
        JsonObject log = Backend.state().table("access_logs").get(logs);
        assertEquals("Introduction_Video", log.get("module_name").getAsString());

        // Next opens the login screen and finishes the intro, so back does not return to the
        // video.
        activity.findViewById(R.id.nextButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
