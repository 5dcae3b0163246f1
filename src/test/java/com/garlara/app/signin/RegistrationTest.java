/*
 * Runs RegistrationActivity's social sign-up path. The intent carries a name, an email and a
 * source as a sign-in provider would, and pressing submit registers with the backend. The test
 * then checks the next screen, the stored user row and the session kept in prefs. The install
 * referrer set in prefs must end up as the user's referral code.
 */
package com.garlara.app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.RegistrationActivity;
import com.garlara.app.ui.activity.UsernameActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

public class RegistrationTest extends AppTestBase {

    @Test
    public void registersAndGoesOnToUsername() {
        // The nanoTime suffix keeps the email unique across runs, since the user row is later
        // found by this email.
        String email = "meera" + System.nanoTime() + "@example.org";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)
                .putExtra("FirstName", "Meera Nair").putExtra("EmailId", email)
                .putExtra("RegistrationSource", "google").putExtra("RegistrationSourceId", "g-7");
        // This is set before the activity is built so it is in prefs when registration runs, and
        // the expected referral code is the utm_medium value.
        prefs().setInstallReferrer("utm_source=play&utm_medium=friend42");
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        activity.findViewById(R.id.submitButton).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsernameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Email", next.getStringExtra("FromPath"));
        JsonObject user = Backend.state().find("users", "email_id", email);
        assertEquals("Meera Nair", user.get("full_name").getAsString());
        assertEquals("friend42", user.get("referral_code").getAsString());
        // The id and session the backend created for the new row must be the ones stored in prefs,
        // and prefs must then report the user as logged in.
        assertEquals(user.get("id").getAsString(), prefs().getUserId());
        assertEquals(user.get("session_id").getAsString(), prefs().getSessionId());
        assertTrue(prefs().isLoggedIn());
    }
}
