/*
 * Exercises MainActivity's routing: the splash hand-off, the five bottom tabs, push actions passed
 * as intent extras, shared store links, the server version check (forced update dialog and logout
 * status), in-app update prompts, the notification permission flow and the country picker. Every
 * test logs a user in first and then builds an activity with start(), which also runs the work the
 * activity posts at startup. Started screens are read with last(), which the other test classes in
 * this package also use. find() locates dialog and prompt text anywhere in the window's view tree.
 */
package com.garlara.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.CountryListActivity;
import com.garlara.app.ui.activity.MainActivity;
import com.garlara.app.ui.activity.ProfileActivity;
import com.garlara.app.ui.activity.SplashActivity;
import com.garlara.app.ui.activity.StoreDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.ui.fragment.CommunityFragment;
import app.ui.fragment.ForestBioFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MissingTransactionFragment;
import app.ui.fragment.StoreSearchFragment;
import backend.Backend;

public class MainActivityTest extends AppTestBase {

    private MainActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume; the idle call then runs the
        // fragment transactions and other messages that those steps post.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen the activity started, passing over permission requests (MainActivity asks for one at start). */
    static Intent last(Activity activity) {
        Intent found = null;
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (found == null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) found = i;
        }
        return found;
    }

    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. contentEquals
     * compares any CharSequence, styled text included. Returns the first match in child order, or
     * null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theSplashOfALoggedInUserOpensMainWithThePushAction() {
        loggedInUser("Returning User");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("action", "open_community").putExtra("action_id", "4")).setup().get();
        // Two seconds of main-looper time is enough for the splash's delay to pass and for it to
        // start the next screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("open_community", next.getStringExtra("action"));
        assertEquals("4", next.getStringExtra("action_id"));
    }

    @Test
    public void fiveTabsEachWithItsFragmentAndTitle() {
        loggedInUser("Tab User");
        MainActivity activity = start(new Intent());
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        TextView title = activity.findViewById(R.id.heading);
        // The arrays below are parallel and indexed together: the i-th menu id must show the i-th
        // fragment class and title.
        assertEquals(5, nav.getMenu().size());
        int[] ids = {R.id.nav_community, R.id.nav_store, R.id.nav_tracker, R.id.nav_myforest, R.id.nav_home};
        Class<?>[] fragments = {CommunityFragment.class, StoreSearchFragment.class, MissingTransactionFragment.class, ForestBioFragment.class, HomeFragment.class};
        String[] titles = {"Community", "Store", "Tracker", "My Forest", "Home"};
        for (int i = 0; i < ids.length; i++) {
            nav.setSelectedItemId(ids[i]);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(activity).getClass());
            assertEquals(titles[i], title.getText().toString());
        }
        activity.findViewById(R.id.profileImageView).performClick();
        assertEquals(ProfileActivity.class.getName(), last(activity).getComponent().getClassName());
    }

    @Test
    public void pushActionsSwitchTabsOrOpenScreens() {
        loggedInUser("Push User");
        MainActivity tracking = start(new Intent().putExtra("action", "open_tracking"));
        assertEquals(MissingTransactionFragment.class, shown(tracking).getClass());
        // Each push case uses a fresh activity, so the intents drained by last() belong to that
        // case alone.
        MainActivity detail = start(new Intent().putExtra("action", "open_store_detail").putExtra("action_id", "12"));
        Intent opened = last(detail);
        assertEquals(StoreDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("storeId"));
        MainActivity update = start(new Intent().putExtra("action", "app_update"));
        // The app_update action opens a market URI for the app's own package rather than a screen
        // of the app.
        assertEquals("market://details?id=com.garlara.app", last(update).getDataString());
    }

    @Test
    public void aLogoutPushEndsTheSessionAndRestartsTheApp() {
        loggedInUser("Logout Push");
        MainActivity activity = start(new Intent().putExtra("action", "logout"));
        // A null user id shows that the logout action cleared the stored session before the
        // restart.
        assertNull(prefs().getUserId());
        assertEquals(SplashActivity.class.getName(), last(activity).getComponent().getClassName());
    }

    @Test
    public void aSharedStoreLinkIsResolvedByTheServerAndOpensTheStore() {
        loggedInUser("Link User");
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/greenstore/greenbasket")));
        // The link's store name is resolved through a server request, so the test waits until an
        // intent with a component, a screen rather than a bare action, is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent() != null);
        Intent opened = last(activity);
        assertEquals(StoreDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The expected id is read from the same stores row the server looks up by store_username,
        // so the test does not depend on row ids.
        assertEquals(Backend.state().find("stores", "store_username", "greenbasket").get("id").getAsString(), opened.getStringExtra("storeId"));
    }

    @Test
    public void anOlderAppGetsAnUpdateDialogThatCannotBeDismissed() {
        loggedInUser("Old App");
        JsonObject version = Backend.state().find("app_version", "platform", "Android");
        String was = version.get("version_value").getAsString();
        // Setting the server's Android version to "1.1" makes the version check see the installed
        // app as older and show the forced update dialog.
        version.addProperty("version_value", "1.1");
        try {
            MainActivity activity = start(new Intent());
            // The version check finishes asynchronously, so the test waits until a fragment tagged
            // "dialog" exists; the idle after it lets the dialog's view be created before it is
            // read.
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
            assertEquals(version.get("message").getAsString(), ((TextView) dialog.findViewById(R.id.messageView)).getText().toString());
            // The cancel button is hidden, and a back key leaves the dialog showing, so the user
            // has no way to close it.
            assertEquals(View.GONE, dialog.findViewById(R.id.cancelView).getVisibility());
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(dialog.isShowing());
        } finally {
            // Restored in finally because the same backend state is read by later tests, which
            // must see the real version again even if an assertion here fails.
            version.addProperty("version_value", was);
        }
    }

    @Test
    public void aLogoutStatusFromTheVersionCheckClearsTheSession() {
        loggedInUser("Stale Session");
        // A session id the server does not hold makes the version check reply with a logout
        // status.
        prefs().setSessionId("expired-session");
        MainActivity activity = start(new Intent());
        waitFor(() -> prefs().getUserId() == null);
        Intent restart = last(activity);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK on the restart intent removes MainActivity from the back stack, so back from
        // the splash cannot return to the logged-out screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aDownloadedUpdateOffersToInstall() {
        loggedInUser("Updater");
        MainActivity activity = start(new Intent());
        // The listener is private, so it is read by reflection and fed a finished download
        // directly.
        InstallStateUpdatedListener listener = ReflectionHelpers.getField(activity, "installStateListener");
        listener.onStateUpdate(new InstallState() {
            public int installErrorCode() { return 0; }
            // Only DOWNLOADED matters to the prompt; 100 of 100 bytes describes a completed
            // download.
            public int installStatus() { return InstallStatus.DOWNLOADED; }
            public long bytesDownloaded() { return 100; }
            public long totalBytesToDownload() { return 100; }
            public String packageName() { return "com.garlara.app"; }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(find(activity.getWindow().getDecorView(), "An update has just been downloaded.") != null);
        assertTrue(find(activity.getWindow().getDecorView(), "Install") != null);
    }

    @Test
    public void notificationPermissionIsAskedAndAFinalDenialOffersTheSettings() {
        loggedInUser("Permission User");
        MainActivity activity = start(new Intent());
        // The permission is requested during setup, so it is already recorded once start()
        // returns.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        // Replying with a denial is what leads the activity to show a Settings action.
        activity.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View settings = find(activity.getWindow().getDecorView(), "Settings");
        settings.performClick();
        // The Settings action opens the app's system details page, where the permission can be
        // granted by hand.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, last(activity).getAction());
    }

    @Test
    public void aNewCountryIsStoredAndTheStoreListReloadsForIt() {
        loggedInUser("Traveller");
        // The open_store action lands on the store tab, whose list shows 4 stores for the user's
        // first country.
        MainActivity activity = start(new Intent().putExtra("action", "open_store"));
        RecyclerView stores = activity.findViewById(R.id.recycler_view);
        waitFor(() -> stores.getAdapter().getItemCount() == 4);
        activity.findViewById(R.id.countryFlagImageView).performClick();
        Intent pick = last(activity);
        assertEquals(CountryListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("CountryId", "3").putExtra("CountryImage", "flags/gb.png"));
        // The picked country id and flag path are saved in the preferences before the list
        // reloads.
        assertEquals("3", prefs().getCountryId());
        assertEquals("flags/gb.png", prefs().getCountryImage());
        // Country 3 has one store, so a count of 1 shows the list was fetched again for the new
        // country.
        waitFor(() -> stores.getAdapter().getItemCount() == 1);
    }
}
