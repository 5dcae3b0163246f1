package com.garlara.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.garlara.app.application.AppController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.model.UserProfile;
import app.prefs.SettingsStore;
import backend.Backend;
import keystore.StandInKeyStoreProvider;

/** Base of the app's tests: the stand-in keystore, the backend stand-in, and waiting on the main looper. */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() {
        // Registered first, before the backend starts and before prefs() is reached below.
        StandInKeyStoreProvider.register();
        backend = Backend.start();
        prefs().setApiUrl(backend.baseUrl());
        prefs().setCdnUrl(backend.baseUrl() + "/cdn");
    }

    protected SettingsStore prefs() {
        return AppController.getInstance().getPrefs();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads); fails after 10 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs whatever other threads posted, so the condition can see its
            // effect. The deadline is checked only after a failed check, so the condition is
            // always tested at least once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // Real time has to pass for worker threads to progress. With 20 ms sleeps there
                // are at most about 500 rounds before the 10 s limit.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a picture that Picasso loads into the view: its dispatcher hands results on 200 ms apart, on the looper's clock. */
    protected void waitForPicture(ImageView view) {
        waitFor(() -> {
            // Each round moves the looper's clock 300 ms, more than one 200 ms dispatch interval,
            // so a batched result is handed on within the round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return view.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** A user registered on the backend and logged in on this device. */
    protected JsonObject loggedInUser(String name) {
        JsonObject user;
        // Built under the backend state's lock, so the insert and the login happen as one step as
        // far as the server's threads are concerned.
        synchronized (Backend.state()) {
            user = new JsonObject();
            user.addProperty("full_name", name);
            // System.nanoTime() keeps the email and username apart between calls with the same
            // name. The username keeps only the last five digits, so "Tree Owner" gives
            // "tree_owner" followed by at most five digits.
            user.addProperty("email_id", name.toLowerCase().replace(' ', '.') + System.nanoTime() + "@example.org");
            user.addProperty("mobile_number", Backend.state().randomDigits(10));
            user.addProperty("username", name.toLowerCase().replace(' ', '_') + System.nanoTime() % 100000);
            user.addProperty("country_id", "1");
            user.addProperty("notification_status", 1);
            user = Backend.state().login(Backend.state().insert("users", user));
        }
        // The record that login returned becomes the app's profile. When a test logs in several
        // users, the last call wins.
        prefs().saveProfile(new Gson().fromJson(user, UserProfile.class));
        prefs().setLoggedIn(true);
        return user;
    }

    /** Picasso takes its context from its provider, which a device creates at start and Robolectric only on first use. */
    @Before
    public void createPicassoProvider() {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.garlara.app.com.squareup.picasso");
    }
}
