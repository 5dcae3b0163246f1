/*
 * Adds nothing to HomeBannerFragment but a factory. newInstance sets no arguments bundle, so all
 * setup comes from the parent class.
 */
package app.ui.fragment;

/**
 * The header slot above a tab's content (BaseFragment.setupHeader): the tracker tab's banner
 * carousel, which fetches the "Store_Tracking" banners (HomeBannerFragment).
 */
public class HeaderFragment extends HomeBannerFragment {

    public static HeaderFragment newInstance() {
        return new HeaderFragment();
    }
}
