/*
 * Base screen class. getPrefs asks AppController each time instead of keeping a reference, and
 * replaceFragment swaps whatever sits in a single container.
 */
package com.garlara.app.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garlara.app.R;
import com.garlara.app.application.AppController;

import app.prefs.SettingsStore;

/**
 * Base of every screen: hands out the app's one settings store, and shows fragments in the screen's
 * R.id.container.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every screen in the process.
     */
    public static boolean isMainActivityRunning;

    public SettingsStore getPrefs() {
        return AppController.getInstance().getPrefs();
    }

    /** Shows the fragment in R.id.container, on the back stack when addToBackStack, under the title. */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, String title) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, title);
        if (addToBackStack) {
            transaction.addToBackStack(title);
        }
        // commit schedules the change rather than running it at once, and it throws if called
        // after the screen's state has been saved.
        transaction.commit();
    }
}
