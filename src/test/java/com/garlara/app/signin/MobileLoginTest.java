/*
 * Drives the mobile sign-in screens under Robolectric against the in-process Backend state. A
 * number typed on LoginMobileActivity starts OtpActivity. Code verification then opens
 * RegistrationActivity for an unknown number, or MainActivity with the session stored in prefs for
 * a known one. The shared loginWith helper runs the whole path and reads the real code from the
 * backend's otps table, so it can show that a wrong attempt stays on the screen before it enters
 * the right one. Other tests cover the time-zone default country, refusal of a malformed number
 * and the resend button.
 */
package com.garlara.app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.MainActivity;
import com.garlara.app.ui.activity.LoginMobileActivity;
import com.garlara.app.ui.activity.OtpActivity;
import com.garlara.app.ui.activity.RegistrationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import backend.Backend;
import backend.State;
import config.ConfigLoader;

public class MobileLoginTest extends AppTestBase {

    /** Asks for an OTP for the number on LoginMobileActivity, then enters first a wrong code and then the right one. */
    private Intent loginWith(String mobile) {
        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberInput)).setText(mobile);
        login.findViewById(R.id.continueButton).performClick();
        // The OTP request completes off the click, so the next activity is polled with peek, which
        // leaves it queued for the get on the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otpIntent.getComponent().getClassName());
        // The extras handed to OtpActivity carry the OTP row id and the dialling code, and with no
        // code typed the test expects +91.
        assertEquals("+91", otpIntent.getStringExtra("MobileCode"));

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get();
        EditText code = otp.findViewById(R.id.otpInput);
        // The expected code is read from the otps row whose id the intent carries, so the test
        // never depends on how codes are generated.
        String right = State.text(Backend.state().find("otps", "id", otpIntent.getStringExtra("OtpId")), "otp");
        // Picks a code certain to differ from the right one: if the right code is 000000 the wrong
        // one is 111111, otherwise it is 000000.
        code.setText(right.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> "Invalid_OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the user on the OTP screen, with a toast and no activity
        // started.
        assertNull(shadowOf(otp).getNextStartedActivity());
        code.setText(right);
        otp.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        // Returns whichever screen verification opened, for the caller to check.
        return shadowOf(otp).getNextStartedActivity();
    }

    @Test
    public void defaultCountryComesFromTheCachedListByTimeZoneAndABadNumberIsRefused() {
        // The default country code is looked up from the country list cached in prefs, so the
        // config must load and fill that cache before the screen is built.
        new ConfigLoader(RuntimeEnvironment.getApplication(), false, null).load();
        waitFor(() -> prefs().getCountries() != null);
        // The JVM default zone is process-wide, so it is saved here and restored in finally to
        // keep other tests unaffected.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
            assertEquals("+44", ((EditText) login.findViewById(R.id.countryCodeInput)).getText().toString());
            // The OTP row count is taken first so the test can show that the refused number
            // produced no backend request.
            int otps = Backend.state().table("otps").size();
            ((EditText) login.findViewById(R.id.phoneNumberInput)).setText("12ab");
            login.findViewById(R.id.continueButton).performClick();
            assertEquals("Enter phone number", ShadowToast.getTextOfLatestToast());
            assertEquals(otps, Backend.state().table("otps").size());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void newNumberGoesOnToRegistration() {
        // A random ten-digit number is very unlikely to match a stored user, so verification takes
        // the new-user path.
        String mobile = Backend.state().randomDigits(10);
        Intent next = loginWith(mobile);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("MobileNumber"));
        // Registration receives the verified number and country id 1 along with it.
        assertEquals("1", next.getStringExtra("CountryId"));
    }

    @Test
    public void registeredNumberLogsIn() {
        JsonObject user = new JsonObject();
        user.addProperty("full_name", "Ravi Kumar");
        user.addProperty("mobile_number", Backend.state().randomDigits(10));
        user.addProperty("mobile_code", "+91");
        // The insert is made while holding the shared state object's lock, so it cannot interleave
        // with other code synchronising on that object.
        synchronized (Backend.state()) {
            Backend.state().insert("users", user);
        }
        Intent next = loginWith(user.get("mobile_number").getAsString());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // insert fills id and session_id into the passed object: the test never sets them, yet
        // reads them back here.
        assertEquals(user.get("session_id").getAsString(), prefs().getSessionId());
        assertEquals(user.get("id").getAsString(), prefs().getUserId());
    }

    @Test
    public void resentCodeReplacesTheFirst() {
        // OtpId none matches no stored row, so only a code from the resend can verify.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class).putExtra("OtpId", "none")
                .putExtra("MobileNumber", Backend.state().randomDigits(10)).putExtra("MobileCode", "+91").putExtra("CountryId", "1");
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        // The size before the resend is the index at which the resent row lands in the table list,
        // and the test types the code from that row.
        int otps = Backend.state().table("otps").size();
        otp.findViewById(R.id.resendButton).performClick();
        waitFor(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) otp.findViewById(R.id.otpInput)).setText(State.text(Backend.state().table("otps").get(otps), "otp"));
        otp.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        // An unregistered random number still goes to registration once the resent code verifies.
        assertEquals(RegistrationActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }
}
