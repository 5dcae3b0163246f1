/*
 * Exercises UsernameActivity's live availability check. Typing is followed by a pause, after which
 * the name is checked and the status text and icon report the result. Pressing continue saves the
 * name to prefs and to the user row before MainActivity opens. Time is advanced by hand on
 * Robolectric's paused main looper, so the pause can be pinned between 400 and 500 ms, and a
 * second logged-in user supplies a name that is already taken.
 */
package com.garlara.app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.MainActivity;
import com.garlara.app.ui.activity.UsernameActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

public class UsernameTest extends AppTestBase {

    @Test
    public void checksAvailabilityAfterAPauseAndSavesTheName() {
        // The first user exists only to own a taken username; the second is the one the screen
        // acts for, as the final row check shows.
        JsonObject other = loggedInUser("Other One");
        JsonObject user = loggedInUser("Kiran Das");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsernameActivity.class).putExtra("FromPath", "Email");
        UsernameActivity activity = Robolectric.buildActivity(UsernameActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.usernameInput);
        TextView status = activity.findViewById(R.id.statusText);
        ImageView icon = activity.findViewById(R.id.statusIcon);

        input.setText("ab");
        // Nothing shows at 400 ms but the message is there by 500 ms in total, which brackets the
        // pause between the last keystroke and the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, status.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Username 'ab' is not available.", status.getText().toString());

        // A name held by another user must get the invalid icon, which is identified by the
        // drawable resource it was created from.
        input.setText(other.get("username").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.username_invalid_ic);
        assertTrue(status.getText().toString().contains("is not available"));

        // A name built from the low five digits of the clock is very likely free, so it should get
        // the valid icon and be accepted.
        String name = "kiran" + System.nanoTime() % 100000;
        input.setText(name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.username_valid_ic);
        activity.findViewById(R.id.continueButton).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(name, prefs().getUsername());
        assertEquals(name, Backend.state().find("users", "id", user.get("id").getAsString()).get("username").getAsString());
    }
}
