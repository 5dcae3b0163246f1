/*
 * Fragment base that mirrors BaseActivity: it uses the same settings store, and setupHeader works
 * through the child fragment manager. The header therefore belongs to this fragment, and its back
 * stack entry is popped within this fragment.
 */
package com.garlara.app.ui.base;

import androidx.fragment.app.Fragment;

import com.garlara.app.R;
import com.garlara.app.application.AppController;

import app.prefs.SettingsStore;

/** Base of the app's fragments: the app's one settings store, and a header fragment above the content. */
public class BaseFragment extends Fragment {

    public SettingsStore getPrefs() {
        return AppController.getInstance().getPrefs();
    }

    /** Puts the header fragment into this fragment's R.id.header_container, under the title. */
    public void setupHeader(Fragment header, boolean addToBackStack, String title) {
        // replace drops any header already in the container, so a second call swaps one header for
        // another.
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .replace(R.id.header_container, header, title);
        if (addToBackStack) {
            transaction.addToBackStack(title);
        }
        transaction.commit();
    }
}
