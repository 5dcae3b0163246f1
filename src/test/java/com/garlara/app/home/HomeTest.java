/*
 * Drives the home tab of MainActivity against backend state seeded per test. The helper home()
 * logs a user in, gives them one reward and waits for the first page load to finish. tap() lays a
 * list out and clicks one of its rows. The tests check what the page renders, which screen or tab
 * each banner, story and tile leads to, and how the banner auto-scroll loops behave across a
 * refresh and a tab change. Started screens are read with MainActivityTest.last, which drains the
 * activity's queue of started intents.
 */
package com.garlara.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.garlara.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.MainActivity;
import com.garlara.app.ui.activity.MyGarlaraActivity;
import com.garlara.app.ui.activity.MyTreesActivity;
import com.garlara.app.ui.activity.StoreDetailActivity;
import com.garlara.app.ui.activity.StoryDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.adapters.StatusAdapter;
import app.ui.fragment.StoreSearchFragment;
import backend.Backend;

public class HomeTest extends AppTestBase {

    /**
     * Set by home() and kept for the test body, because home() returns only the refresh layout and
     * the tests still need the activity's fragment manager, bottom navigation and started intents.
     */
    private MainActivity activity;

    /** Logs a user in with 120 garlara earned and opens the home tab once its page has loaded. */
    private View home(String name) {
        String userId = loggedInUser(name).get("id").getAsString();
        JsonObject reward = new JsonObject();
        reward.addProperty("user_id", userId);
        reward.addProperty("title", "First purchase");
        reward.addProperty("points", "120");
        // This single reward row is the only source of the user's points, so the garlara text and
        // progress bar asserted later follow from its 120.
        Backend.state().insert("rewards", reward);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three conditions are needed: the layout must be inflated, its refresh spinner must
        // have stopped, and the stories adapter must hold rows, which shows the page's server data
        // has arrived.
        waitFor(() -> activity.findViewById(R.id.refresh_layout) != null
                && !((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing()
                && ((RecyclerView) activity.findViewById(R.id.stories_list)).getAdapter().getItemCount() > 0);
        return activity.findViewById(R.id.refresh_layout);
    }

    /**
     * Clicks the row at position through real touch events, so the adapter's own click listener
     * runs as it would on a device.
     */
    private static void tap(RecyclerView list, int position) {
        // A detached RecyclerView in a test has no size and no children; measuring at 1080 wide
        // and at most 1920 high, then laying out, makes the layout manager create the row views
        // that findViewByPosition needs, which would otherwise return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View child = list.getLayoutManager().findViewByPosition(position);
        // Touching 2 px inside the row's top-left corner keeps the point within the child whatever
        // its size.
        float x = child.getLeft() + 2, y = child.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at the same point, sharing one down time, make a tap rather
        // than a long press or a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void homeShowsGreetingBannersPromotionsStoriesAndTiles() {
        View home = home("Asha Rao");
        assertEquals("Hi Asha Rao", ((TextView) home.findViewById(R.id.greeting_text)).getText().toString());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.second_banner_pager)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.promotions_pager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.promotions_list)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.stories_list)).getAdapter().getItemCount());
        // The assertions fit a 1000-point tree: 1000 − 120 = 880 remaining, and 120 of 1000 gives
        // 12 on the progress bar.
        assertEquals("880 Garlara for next tree", ((TextView) home.findViewById(R.id.garlara_text)).getText().toString());
        assertEquals(12, ((ProgressBar) home.findViewById(R.id.progress_bar)).getProgress());

        // The store strip: the country's four stores, then the tile that opens the store tab.
        RecyclerView stores = home.findViewById(R.id.stores_list);
        // Four store rows plus the trailing tile make 5, so row 0 is always a real store.
        assertEquals(5, stores.getAdapter().getItemCount());
        tap(stores, 0);
        // last() drains every queued intent, so each later call sees only the screens started
        // after it.
        Intent store = MainActivityTest.last(activity);
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("storeId"));

        RecyclerView tiles = home.findViewById(R.id.actions_list);
        tap(tiles, 0);
        assertEquals(MyTreesActivity.class.getName(), MainActivityTest.last(activity).getComponent().getClassName());
        tap(tiles, 1);
        assertEquals(MyGarlaraActivity.class.getName(), MainActivityTest.last(activity).getComponent().getClassName());
    }

    @Test
    public void aBannerWithOpenStoreSwitchesToTheStoreTab() {
        ViewPager banners = home("Banner Tapper").findViewById(R.id.second_banner_pager);
        // The second page of the second banners is "Shop green", action open_store.
        ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
        // The click only queues the tab change; idling the main looper runs it so the container
        // holds the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StoreSearchFragment);
    }

    @Test
    public void theTrackerTabsHeaderShowsItsBannersAndOneSwitchesToTheStoreTab() {
        home("Tracker User");
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tracker);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager banners = activity.findViewById(R.id.view_pager);
        // The tracker tab loads its banners asynchronously, so the test waits until both have
        // arrived before instantiating a page.
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        // "Track your Garlara": open_store.
        ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StoreSearchFragment);
    }

    @Test
    public void aStoryCircleOpensItsCategoryAndTheViewedStoriesAreMarkedRead() {
        RecyclerView stories = home("Story Fan").findViewById(R.id.stories_list);
        StatusAdapter adapter = (StatusAdapter) stories.getAdapter();
        // The test does not depend on the order the server returns the story circles in; it finds
        // the one with id 1 at either position.
        int planting = adapter.getItem(0).getId().equals("1") ? 0 : 1;
        tap(stories, planting);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = MainActivityTest.last(activity);
        assertEquals(StoryDetailActivity.class.getName(), open.getComponent().getClassName());
        JsonArray items = JsonParser.parseString(open.getStringExtra("jsonData")).getAsJsonArray();
        assertEquals(3, items.size());
        for (JsonElement item : items) assertEquals("1", item.getAsJsonObject().get("category_id").getAsString());

        // Feeding back the result StoryDetailActivity would return, with the viewed item ids,
        // makes the home tab mark every circle of category 1 as seen.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("data", "[\"101\",\"102\",\"103\"]"));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId().equals("1")) assertTrue(adapter.getItem(i).isSeen());
        }
    }

    @Test
    public void aRefreshLeavesOneAutoScrollLoopPerPager() {
        View home = home("Scroll Watcher");
        ViewPager pager = home.findViewById(R.id.second_banner_pager);
        // Four seconds pass before the refresh so the first load's loop is already running and
        // partway to its first tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The refresh is complete once the spinner stops, which is when the new loop gets started.
        waitFor(() -> !refresh.isRefreshing());
        // The first load's loop would move to page 1 at 6 s; the refresh's loop first ticks at 7 s, on page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // About 6.5 s have passed in total, so the page is still 0 only if the first load's loop
        // has stopped.
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // At about 10.5 s the refresh's loop has ticked once at 7 s, so page 1 shows that exactly
        // one loop is running and advancing.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void leavingTheHomeTabStopsItsAutoScrollLoops() {
        View home = home("Tab Leaver");
        ViewPager second = home.findViewById(R.id.second_banner_pager), promotions = home.findViewById(R.id.promotions_pager);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_store);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StoreSearchFragment);
        // A loop left running would move the gone home tab's pagers to page 1 at 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Both pagers stay on page 0 after 7 s only if leaving the tab cancelled both loops.
        assertEquals(0, second.getCurrentItem());
        assertEquals(0, promotions.getCurrentItem());
    }
}
