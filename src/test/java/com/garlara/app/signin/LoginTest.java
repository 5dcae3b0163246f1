/*
 * Tests Google sign-in on the login screen: a made-up account is returned as the sign-in result,
 * and the test checks which screen opens next. signInAs drives the login screen from tap to the
 * next started screen. A known email stores the user's id, session and token in prefs and opens
 * the main screen. An unknown email opens registration with the Google name, source and id.
 */
package com.garlara.app.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.MainActivity;
import com.garlara.app.ui.activity.LoginActivity;
import com.garlara.app.ui.activity.RegistrationActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;

import backend.Backend;

public class LoginTest extends AppTestBase {

    /** Taps Google sign-in and answers the sign-in screen with an account of this email; returns the screen started next. */
    private Intent signInAs(String email) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.googleSignInLayout).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in screen is started for a result with request code 189.
        assertEquals(189, signIn.requestCode);
        // Robolectric also records a for-result start in the plain started-activity queue; taking
        // it out here means the later peek only sees the screen opened after sign-in.
        shadowOf(activity).getNextStartedActivity();
        // The account has the given email, the name "Asha Rao" and the id "g-42", which the
        // registration test reads back.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-42", null, email, "Asha Rao", null, null, null, 0L, "g-42", new HashSet<>());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // The email is looked up on the backend without blocking, so the test waits until the next
        // screen has been started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void knownEmailLogsInAndOpensMain() {
        JsonObject user = new JsonObject();
        user.addProperty("full_name", "Asha Rao");
        // A nanoTime suffix makes the email unique, so the lookup cannot match a row left by
        // another test.
        user.addProperty("email_id", "asha" + System.nanoTime() + "@example.org");
        synchronized (Backend.state()) {
            Backend.state().insert("users", user);
        }
        Intent next = signInAs(user.get("email_id").getAsString());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // insert is expected to fill id, session_id and token into this same object, because they
        // are read back from it to compare with prefs.
        assertEquals(user.get("id").getAsString(), prefs().getUserId());
        assertEquals(user.get("session_id").getAsString(), prefs().getSessionId());
        assertEquals(user.get("token").getAsString(), prefs().getToken());
    }

    @Test
    public void unknownEmailGoesToRegistrationWithNameAndEmail() {
        // This email is in no user row, so registration opens instead of the main screen.
        Intent next = signInAs("new" + System.nanoTime() + "@example.org");
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", next.getStringExtra("FirstName"));
        assertEquals("google", next.getStringExtra("RegistrationSource"));
        assertEquals("g-42", next.getStringExtra("RegistrationSourceId"));
    }
}
