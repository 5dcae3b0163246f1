package app.ui.fragment;

import androidx.fragment.app.Fragment;

/** The header slot above a tab's content (BaseFragment.setupHeader); it shows nothing of its own. */
public class HeaderFragment extends Fragment {

    public static HeaderFragment newInstance() {
        return new HeaderFragment();
    }
}
