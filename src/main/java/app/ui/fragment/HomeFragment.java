/*
 * Builds the home screen: a greeting, a story strip, two auto-scrolling banner pagers, store and
 * community rows, a promotion list and a tree-progress card with action tiles. onActivityCreated
 * sends two requests through ApiClient with this fragment as the ResponseHandler. onSuccess tells
 * the replies apart by request id and passes each part of the home reply to a bind method, which
 * fills an adapter and shows or hides its section. Story replies are kept in storyData, so a tap
 * can open StoryDetailActivity with one group's items and the ids it returns can regroup the
 * strip. Taps on tiles, stores, communities, banners and promotions either switch a tab on the
 * hosting MainActivity or start a detail activity; both banner pagers and the promotion list go
 * through handleBannerAction.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.devlomi.circularstatusview.CircularStatusView;
import com.google.android.material.tabs.TabLayout;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.activity.CommunityDetailActivity;
import com.garlara.app.ui.activity.MainActivity;
import com.garlara.app.ui.activity.MyTreesActivity;
import com.garlara.app.ui.activity.MyGarlaraActivity;
import com.garlara.app.ui.activity.StoreDetailActivity;
import com.garlara.app.ui.activity.StoryDetailActivity;
import com.garlara.app.ui.activity.TreeListActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.BannerPagerAdapter;
import app.adapters.GalleryAdapter;
import app.adapters.JoinableGroupAdapter;
import app.adapters.ProductAdapter;
import app.adapters.StatusAdapter;
import app.adapters.ThumbnailAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import com.garlara.app.ui.base.BaseFragment;
import com.garlara.app.logging.ErrorLogger;
import app.model.ActionItem;
import app.model.Community;
import app.model.GalleryItem;
import app.model.StoreDetail;
import app.model.StoryItem;
import app.model.TreeStats;
import app.net.model.BaseRecord;
import app.net.model.CountryRequest;
import app.net.model.ItemGroup;
import response.HomeResponse;
import response.StoryResponse;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.IntPairListener;
import app.util.ItemGrouper;
import app.util.RecyclerTapListener;

public class HomeFragment extends BaseFragment implements ResponseHandler {
    SwipeRefreshLayout refreshLayout;
    TextView greetingText;
    ProgressBar progressBar;
    TextView garlaraText;
    RecyclerView storiesList;
    FrameLayout secondBannerContainer;
    ViewPager secondBannerPager;
    TabLayout secondBannerTabs;
    LinearLayout storesContainer;
    RecyclerView storesList;
    LinearLayout communitiesContainer;
    RecyclerView communitiesList;
    RecyclerView actionsList;
    FrameLayout bannerContainer;
    ViewPager bannerPager;
    TabLayout bannerTabs;
    RecyclerView promotionsList;

    GalleryAdapter actionsAdapter;
    ProductAdapter storesAdapter;
    JoinableGroupAdapter communitiesAdapter;
    ThumbnailAdapter promotionsAdapter;
    StatusAdapter storiesAdapter;
    /**
     * Grouped stories from the last successful story reply. It stays null until then, and both the
     * story tap and the activity-result path do nothing while it is null.
     */
    ItemGrouper storyData;
    /**
     * These belong to the fragment rather than the view, so a loop posted on them keeps running
     * after the view is gone unless onDestroyView removes it. Each pager has its own handler, so
     * cancelling one loop leaves the other running.
     */
    final Handler secondBannerHandler = new Handler(), bannerHandler = new Handler();

    public HomeFragment() {

    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        greetingText = view.findViewById(R.id.greeting_text);
        progressBar = view.findViewById(R.id.progress_bar);
        garlaraText = view.findViewById(R.id.garlara_text);
        storiesList = view.findViewById(R.id.stories_list);
        secondBannerContainer = view.findViewById(R.id.second_banner_container);
        secondBannerPager = view.findViewById(R.id.second_banner_pager);
        secondBannerTabs = view.findViewById(R.id.second_banner_tabs);
        storesContainer = view.findViewById(R.id.stores_container);
        storesList = view.findViewById(R.id.stores_list);
        communitiesContainer = view.findViewById(R.id.communities_container);
        communitiesList = view.findViewById(R.id.communities_list);
        actionsList = view.findViewById(R.id.actions_list);
        bannerContainer = view.findViewById(R.id.promotions_container);
        bannerPager = view.findViewById(R.id.promotions_pager);
        bannerTabs = view.findViewById(R.id.promotions_tabs);
        promotionsList = view.findViewById(R.id.promotions_list);
        // With autoRefresh true, the indicator tabs rebuild whenever a bind method installs a new
        // adapter on the pager.
        secondBannerTabs.setupWithViewPager(secondBannerPager, true);
        bannerTabs.setupWithViewPager(bannerPager, true);
        actionsAdapter = new GalleryAdapter(getContext());
        actionsList.setAdapter(actionsAdapter);

        storesAdapter = new ProductAdapter(getContext());
        storesList.setAdapter(storesAdapter);

        storiesAdapter = new StatusAdapter();
        storiesList.setAdapter(storiesAdapter);

        // Sections fed by the home or story reply stay hidden until a bind method finds a
        // non-empty list for them.
        storiesList.setVisibility(View.GONE);
        secondBannerContainer.setVisibility(View.GONE);
        storesContainer.setVisibility(View.GONE);
        communitiesContainer.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        communitiesAdapter = new JoinableGroupAdapter(getContext());
        communitiesList.setAdapter(communitiesAdapter);
        promotionsAdapter = new ThumbnailAdapter(getContext());
        promotionsList.setAdapter(promotionsAdapter);

        // Pull-to-refresh reloads only the home data; stories are fetched once, in
        // onActivityCreated.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData();
            }
        });
        communitiesAdapter.setListener(new IntPairListener() {
            @Override
            public void onValuesChanged(int communityPosition, int action) {
                // Action 2 on an approved community switches to the community tab, and the
                // trailing entry appended by bindCommunities is marked approved so it does the
                // same; an unapproved community opens its detail screen. Action 1 always opens the
                // detail screen, and any other value is ignored.
                Community community = communitiesAdapter.getItem(communityPosition);
                if (action == 2) {
                    if (community.isApproved()) {
                        ((MainActivity) getContext()).selectTab(R.id.nav_community);
                    } else {
                        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                        intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, community.getId());
                        startActivity(intent);
                    }
                } else if (action == 1) {
                    Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                    intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, community.getId());
                    startActivity(intent);
                }
            }
        });
        actionsList.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GalleryItem item = actionsAdapter.getItem(position);
                try {
                    // Tiles are told apart by comparing their titles with string resources,
                    // ignoring case, so the titles set in buildActions must match these strings.
                    // The cast assumes the host is MainActivity, and any exception here is only
                    // printed.
                    MainActivity ac = (MainActivity) getContext();
                    if (item.getTitle().equalsIgnoreCase(getString(R.string.menu_stores))) {
                        ac.selectTab(R.id.nav_store);
                    } else if (item.getTitle().equalsIgnoreCase(getString(R.string.menu_trees))) {
                        ac.selectTab(R.id.nav_myforest);
                    } else if (item.getTitle().equalsIgnoreCase(getString(R.string.menu_plantation))) {
                        Intent intent = new Intent(getContext(), MyTreesActivity.class);
                        startActivity(intent);
                    } else if (item.getTitle().equalsIgnoreCase(getString(R.string.menu_garlara))) {
                        Intent intent = new Intent(getContext(), MyGarlaraActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

        storiesAdapter.setListener(new StatusAdapter.OnPortionClickListener() {
            @Override
            public void onPortionClick(CircularStatusView portionsView, int position) {
                // Opens the story viewer with every story of the tapped group, serialised as JSON.
                // Request code 1 is the code onActivityResult waits for.
                ItemGroup group = storiesAdapter.getItem(position);
                if (storyData != null) {
                    List<StoryItem> itemsOfGroup = storyData.filterByGroup(group.getId());
                    Intent intent = new Intent(getContext(), StoryDetailActivity.class);
                    intent.putExtra("jsonData", new Gson().toJson(itemsOfGroup));
                    startActivityForResult(intent, 1);
                }
            }
        });
        storesList.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                StoreDetail store = storesAdapter.getItem(position);
                // Active entries switch to the store tab, and bindStores marks its trailing entry
                // active so tapping it does the same. Other stores open StoreDetailActivity by id.
                if (store.isActive()) {
                    ((MainActivity) getContext()).selectTab(R.id.nav_store);
                } else {
                    Intent intent = new Intent(getContext(), StoreDetailActivity.class);
                    intent.putExtra("storeId", store.getId());
                    startActivity(intent);
                }
            }
        }));
        promotionsList.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActionItem actionItem = promotionsAdapter.getItem(position);
                handleBannerAction(actionItem);
            }
        }));
    }

    /**
     * Acts only when actionRequired equals "yes" ignoring case, then dispatches on the action
     * string: tab switches for store, community and forest, detail screens for one store or the
     * user's own tree list, and an external link for web links. "open_greeting" and unknown
     * actions do nothing. A null action string, a host that is not MainActivity, or any other
     * exception goes to ErrorLogger instead of crashing the screen.
     */
    private void handleBannerAction(ActionItem actionItem) {
        try {
            if (actionItem != null) {
                if (actionItem.getActionRequired() != null && actionItem.getActionRequired().equalsIgnoreCase("yes")) {
                    MainActivity activity = (MainActivity) getActivity();
                    if (actionItem.getAction().equalsIgnoreCase("open_greeting")) {

                    } else if (actionItem.getAction().equalsIgnoreCase("open_store")) {
                        activity.selectTab(R.id.nav_store);
                    } else if (actionItem.getAction().equalsIgnoreCase("open_store_detail")) {
                        Intent intent = new Intent(getContext(), StoreDetailActivity.class);
                        intent.putExtra("storeId", actionItem.getStoreId());
                        startActivity(intent);
                    } else if (actionItem.getAction().equalsIgnoreCase("open_community")) {
                        activity.selectTab(R.id.nav_community);
                    } else if (actionItem.getAction().equalsIgnoreCase("open_self_tree_plantation")) {
                        // Opens the tree list filtered to the signed-in user, identified by the
                        // user table name and the stored user id.
                        Intent intent = new Intent(getContext(), TreeListActivity.class);
                        intent.putExtra("Source", AppConstants.TableNames.userTable);
                        intent.putExtra("SourceId", getPrefs().getUserId());
                        startActivity(intent);
                    } else if (actionItem.getAction().equalsIgnoreCase("open_my_forest")) {
                        activity.selectTab(R.id.nav_myforest);
                    } else if (actionItem.getAction().equalsIgnoreCase("open_web_link")) {
                        AppUtils.openUrl(getContext(), actionItem.getActionUrl());
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                String readIds = data.getStringExtra("data");
                if (readIds != null) {
                    Gson gson = new Gson();
                    List<String> stringArrayList = gson.fromJson(readIds, new TypeToken<List<String>>(){}.getType());
                    if (storyData != null) {
                        storyData.markItemsRead(stringArrayList);
                        refreshStories();
                    }
                }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs once the activity exists and after onViewCreated has found the views, so the
        // greeting and both loads can fill them; onResume redraws the greeting again.
        super.onActivityCreated(savedInstanceState);
        showGreeting();
        loadHomeData();
        loadStories();
    }

    private void showGreeting() {
        // A missing first name gives "Hi " with nothing after it.
        String name = getPrefs().getFirstName() == null ? "" : getPrefs().getFirstName();
        greetingText.setText("Hi " + name);
    }

    private void loadHomeData() {
        // The spinner is stopped by whichever of onSuccess, onError or onStatus receives request
        // id 57.
        refreshLayout.setRefreshing(true);
        CountryRequest request = new CountryRequest();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setCountryId(getPrefs().getCountryId());
        request.setApplicationName("User");
        request.setPlatform("Android");
        // A new ApiClient is made for each call, and each one reports back to this fragment.
        ApiClient api = new ApiClient(getContext(), this);
        api.fetchMobileHome(request);
    }

    private void loadStories() {
        // onError and onStatus react only to request id 57, so a failed story request leaves the
        // strip as it was.
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setPlatform("Android");
        request.setApplicationName("User");
        request.setFlag("home_story");
        ApiClient api = new ApiClient(getContext(), this);
        api.fetchStory(request);
    }

    @Override
    public void onSuccess(Object result, int requestId) {
        // Replies that arrive after the fragment is detached are dropped, because the bind methods
        // need the views and an attached context.
        if (isAdded() && getContext() != null) {
            // stories
            if (requestId == 35) {
                StoryResponse storyResponse = new GsonHolder().getGson().fromJson((String) result, StoryResponse.class);
                if (storyResponse.getStatus().isSuccess()) {
                    // The full story list is kept so later taps and read marks can regroup it
                    // without another request.
                    storyData = new ItemGrouper(storyResponse.getData());
                    refreshStories();
                } else {
                    storiesAdapter.clear();
                }
                // Visibility follows the adapter, so a rejected reply that cleared the adapter
                // also hides the strip.
                if (storiesAdapter.isEmpty()) {
                    storiesList.setVisibility(View.GONE);
                } else {
                    storiesList.setVisibility(View.VISIBLE);
                }
            }
            // home screen data
            if (requestId == 57) {
                refreshLayout.setRefreshing(false);
                HomeResponse response = new GsonHolder().getGson().fromJson((String) result, HomeResponse.class);
                // On failure the sections from the previous load stay as they were; showEmptyState
                // resets only the progress card and the tiles.
                if (response.getStatus().isSuccess()) {
                    bindSecondBanners(response.getData().getSecondBanners());
                    bindBanners(response.getData().getBanners());
                    bindStores(response.getData().getStores());
                    bindCommunities(response.getData().getCommunities());
                    bindPromotions(response.getData().getPromotions());
                    bindGarlara(response.getData().getTreeStats());
                } else {
                    showEmptyState();
                }
            }
        }
    }

    private void refreshStories() {
        // Regroups the stored stories from scratch, which is how read marks from the story viewer
        // reach the strip.
        if (storyData != null && storiesAdapter != null) {
            storiesAdapter.clear();
            storiesAdapter.addItems(storyData.groupItems());
        }
    }

    /**
     * Every load installs a new pager adapter and restarts auto-scroll for the new page count. A
     * null or empty list hides the section.
     */
    private void bindSecondBanners(List<ActionItem> items) {
        if (items != null && !items.isEmpty()) {
            secondBannerContainer.setVisibility(View.VISIBLE);
            final BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), items);
            adapter.setListener(new IntPairListener() {
                @Override
                public void onValuesChanged(int position, int action) {
                    // The listener's action value is not used; the tapped item's own action
                    // decides what happens.
                    ActionItem item = adapter.getItem(position);
                    handleBannerAction(item);
                }
            });
            secondBannerPager.setAdapter(adapter);
            startSecondBannerAutoScroll(items.size());
        } else {
            secondBannerContainer.setVisibility(View.GONE);
        }
    }

    // moves to the next page every 3 seconds, wrapping around at the end
    private void startSecondBannerAutoScroll(int count) {
        // One loop per pager: a refresh stops the loop that the last load started.
        final Handler handler = secondBannerHandler;
        handler.removeCallbacksAndMessages(null);
        final Runnable runnable = new Runnable() {
            // The next page to show is kept inside the runnable, so each restart begins at page 0.
            // With a count of 3, the ticks at 3, 6, 9 and 12 seconds show pages 0, 1, 2 and then 0
            // again.
            int pageNum = 0;
            @Override
            public void run() {
                if (pageNum == count)
                    pageNum = 0;
                secondBannerPager.setCurrentItem(pageNum++, true);
                // Re-posting itself keeps the loop going until the handler's messages are removed.
                handler.postDelayed(this, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
    }


    private void bindStores(List<StoreDetail> stores) {
        if (stores != null && !stores.isEmpty()) {
            storesContainer.setVisibility(View.VISIBLE);
            // trailing entry that opens the stores tab when tapped
            StoreDetail lastItem = new StoreDetail();
            lastItem.setActive(true);
            // The entry is appended to the list taken from the reply, so a visible stores section
            // always ends with it and holds at least two entries.
            stores.add(lastItem);
            storesAdapter.clear();
            storesAdapter.addItems(stores);
        } else {
            // Drops the rows from a previous load before hiding the section.
            storesAdapter.clear();
            storesContainer.setVisibility(View.GONE);
        }
    }

    private void bindPromotions(List<ActionItem> promotions) {
        // Promotions have no container to toggle; an empty reply only empties the list.
        if (promotions != null && !promotions.isEmpty()) {
            promotionsAdapter.clearItems();
            promotionsAdapter.addItems(promotions);
        } else {
            promotionsAdapter.clearItems();
            promotionsAdapter.notifyDataSetChanged();
        }
    }

    private void bindCommunities(List<Community> communities) {
        if (communities != null && !communities.isEmpty()) {
            communitiesContainer.setVisibility(View.VISIBLE);
            // trailing entry that opens the communities tab when tapped
            Community lastItem = new Community();
            lastItem.setApproved(true);
            // The entry is appended to the reply's list, so a visible communities section always
            // ends with this tab shortcut.
            communities.add(lastItem);
            communitiesAdapter.clearItems();
            communitiesAdapter.addItems(communities);
        } else {
            communitiesAdapter.clearItems();
            communitiesContainer.setVisibility(View.GONE);
        }
    }

    private void bindBanners(List<ActionItem> items) {
        if (items != null && !items.isEmpty()) {
            bannerContainer.setVisibility(View.VISIBLE);
            BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), items);
            adapter.setListener(new IntPairListener() {
                @Override
                public void onValuesChanged(int position, int action) {
                    ActionItem item = adapter.getItem(position);
                    handleBannerAction(item);
                }
            });
            bannerPager.setAdapter(adapter);
            startBannerAutoScroll(items.size());
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    // moves to the next page every 3 seconds, wrapping around at the end
    private void startBannerAutoScroll(int count) {
        final Handler handler = bannerHandler;
        // Cancels the loop left by the previous load before starting one for the new adapter.
        handler.removeCallbacksAndMessages(null);
        final Runnable runnable = new Runnable() {
            int pageNum = 0;
            @Override
            public void run() {
                if (pageNum == count)
                    pageNum = 0;
                bannerPager.setCurrentItem(pageNum++, true);
                handler.postDelayed(this, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
    }


    private void bindGarlara(TreeStats stats) {
        garlaraText.setText(stats.getGarlaraForNextTree() + " Garlara for next tree");
        // Example: 250 remaining gives 100 - 250/10 = 75 by integer division. 0 remaining takes
        // the first branch and fills the bar to 100.
        if (stats.getGarlaraForNextTree() == 0) {
            progressBar.setProgress(100 - stats.getGarlaraForNextTree());
        } else {
            progressBar.setProgress(100 - stats.getGarlaraForNextTree() / 10);
        }
        List<GalleryItem> items = buildActions(stats.getTotalTreePlanted(), stats.getTotalGarlaraEarnedByMe(),
                stats.getTotalTreePlantedInMyForest(), stats.getTotalGarlaraEarnedViaGifting());
        // The tiles are rebuilt from the reply's totals on every successful load.
        actionsAdapter.clear();
        if (items != null && !items.isEmpty()) {
            actionsAdapter.addItems(items);
        } else {
            actionsAdapter.notifyDataSetChanged();
        }
    }

    private void showEmptyState() {
        // Fallback for a failed or rejected home request: an empty bar, placeholder text instead
        // of a count, and both tiles with zero counts so they can still be tapped.
        progressBar.setProgress(0);
        garlaraText.setText("** Garlara for next tree");
        actionsAdapter.clear();
        actionsAdapter.addItems(buildActions(0, 0, 0, 0));
    }

    /**
     * Builds the plantation tile and the garlara tile, in that order. Their titles are what the
     * tile tap handler matches on.
     */
    private List<GalleryItem> buildActions(int forestCount, int earnedCount,
                                           int groveCount, int giftedCount) {
        List<GalleryItem> items = new ArrayList<>();
        GalleryItem item = new GalleryItem();
        item.setTitle(getString(R.string.menu_plantation));
        item.setIcon(R.drawable.ic_tree);
        item.setCount(forestCount);
        item.setDescription("View details");
        items.add(item);
        item = new GalleryItem();
        item.setTitle(getString(R.string.menu_garlara));
        item.setIcon(R.drawable.ic_thanks);
        item.setCount(earnedCount);
        item.setDescription("View Transactions");
        items.add(item);
        return items;
    }

    @Override
    public void onError(String error, int requestId) {
        // Only the home request is handled here. The spinner is stopped even when the fragment is
        // no longer attached.
        if (requestId == 57) {
            if (isAdded() && getContext() != null) {
                showEmptyState();
            }
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStatus(String status, int requestId) {
        // Handled the same way as onError: only the home request resets the card and stops the
        // spinner.
        if (requestId == 57) {
            if (isAdded() && getContext() != null) {
                showEmptyState();
            }
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loops page this view's pagers; a new view starts them again when its page loads.
        secondBannerHandler.removeCallbacksAndMessages(null);
        bannerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        // Redraws the greeting, so a first name stored while another screen was in front shows on
        // return.
        super.onResume();
        showGreeting();
    }
}
