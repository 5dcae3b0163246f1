/*
 * Shows a pager of home banners fetched from the server and advances it on a timer. onViewCreated
 * sets up the ViewPager and its tab indicator, and onActivityCreated starts a five-second Timer
 * and sends the banner request through reportTracking. onSuccess builds a BannerPagerAdapter,
 * either from the returned banners or from a one-item fallback list, and records its page count,
 * which the timer task uses to wrap around. currentPage is shared by the timer task and the
 * page-change listener, and onDestroy cancels the timer.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.garlara.app.ui.base.BaseFragment;
import com.garlara.app.logging.ErrorLogger;
import app.adapters.BannerPagerAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.ActionItem;
import app.net.model.ScreenRequest;
import app.util.IntPairListener;
import app.response.BannerResponse;

public class HomeBannerFragment extends BaseFragment implements ResponseHandler {

    private ViewPager viewPager;
    /**
     * Index of the next page the timer will show; also overwritten by onPageSelected.
     */
    int currentPage = 0;
    Timer timer;
    /**
     * Stays 0 until a banner reply sets it, so each early tick wraps and shows page 0.
     */
    private int pageCount;


    public static HomeBannerFragment newInstance() {
        HomeBannerFragment fragment = new HomeBannerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onSuccess(Object message, int asyncTaskType) {
        // Ignores replies that arrive after the fragment is detached, since getContext and the
        // pager would be used below.
        if(!isAdded() || getContext() == null) return;
        // 32: banner response
        if(asyncTaskType == 32) {
            final BannerResponse bannerResponse = new Gson().fromJson(message.toString(), BannerResponse.class);
            if(bannerResponse.getStatus().isSuccess() && bannerResponse.getBanners() != null) {
                final BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), bannerResponse.getBanners());
                adapter.setListener(new IntPairListener() {
                    @Override
                    public void onValuesChanged(int first, int action) {
                        // A null action throws inside the try, as does a host activity that is not
                        // a MainActivity; either exception is logged and the click does nothing.
                        ActionItem item = adapter.getItem(first);
                        try {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            if (item.getAction().equalsIgnoreCase("open_greeting")) {


                            } else if (item.getAction().equalsIgnoreCase("open_store")) {
                                mainActivity.selectTab(R.id.nav_store);
                            } else if (item.getAction().equalsIgnoreCase("open_my_forest")) {
                                mainActivity.selectTab(R.id.nav_myforest);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                });
                viewPager.setAdapter(adapter);
                // Read by the timer task to know where to wrap.
                pageCount = adapter.getCount();
            } else {
                // A failed or empty reply still gets a single-page adapter, so the pager and timer
                // have a page to show.
                List<ActionItem> items = new ArrayList<>();
                ActionItem item = new ActionItem();
                item.setFilePath("https://test.....'''''");

                items.add(item);

                final BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), items);
                viewPager.setAdapter(adapter);
                pageCount = adapter.getCount();
            }

        }
    }

    @Override
    public void onError(String message, int asyncTaskType) {

    }

    /**
     * Runs on the Timer's background thread, so the pager is touched only inside runOnUiThread.
     */
    private class BannerTask extends TimerTask {
        @Override
        public void run() {
            // Any exception while posting, such as when the fragment has no activity, is logged
            // and that tick is skipped.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // wrap back to the first page after the last one
                        if (currentPage > pageCount - 1) {
                            currentPage = 0;
                            viewPager.setCurrentItem(currentPage++);
                        } else {
                            viewPager.setCurrentItem(currentPage++);
                        }
                    }
                });
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    public void startTimer(int sec) {
        // A recreated view starts a new timer; the one that paged the old view stops.
        if(timer != null)
            timer.cancel();
        timer = new Timer();
        // The first tick runs at once and later ones every sec seconds; startTimer(5) gives a 5000
        // ms period.
        timer.scheduleAtFixedRate(new BannerTask(), 0, sec * 1000);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTimer(5);
        reportTracking();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_banner, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer thread would otherwise keep posting to a destroyed fragment.
        if(timer != null)
            timer.cancel();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.view_pager);
        TabLayout indicator = view.findViewById(R.id.indicator);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Keeps the timer in step with the user, so a manual swipe changes where the automatic
            // paging resumes.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

        });
        // Passing true lets the indicator rebuild its tabs when the pager's adapter changes, which
        // happens when the banner reply arrives.
        indicator.setupWithViewPager(viewPager, true);
    }

    /**
     * This fragment is the response handler, so the reply arrives in onSuccess or onError.
     */
    public void reportTracking(){
        // The request carries the screen name and platform along with the user's name and session
        // id.
        ScreenRequest request = new ScreenRequest();
        request.setCreatedBy(getPrefs().getUsername());
        request.setSessionId(getPrefs().getSessionId());
        request.setPlatform("Android");
        request.setApplicationName("User");
        request.setSessionId(getPrefs().getSessionId());
        request.setScreenName("Store_Tracking");
        request.setFlag("mobile");
        new ApiClient(getContext(), this).fetchBanner(request);
    }

    @Override
    public void onStatus(String status, int asyncTaskType) {

    }
}
