/*
 * Robolectric tests for the community screens: the tab fragment with the user's own and joinable
 * lists, the browse-all list with name search and category chips, and the list of the user's own
 * communities. Each test seeds communities over HTTP through community() as one user. It then logs
 * in another user, so the screen sees the first user's communities as someone else's. Loads are
 * asynchronous, so waitFor polls until the expected names appear before any row is read or
 * clicked. Navigation clicks are checked by taking the next started intent from the activity's
 * shadow.
 */
package com.garlara.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlara.app.R;
import com.garlara.app.ui.activity.CommunityCreateActivity;
import com.garlara.app.ui.activity.CommunityDetailActivity;
import com.garlara.app.ui.activity.CommunityListAllActivity;
import com.garlara.app.ui.activity.CommunityListMyActivity;
import com.google.android.material.chip.Chip;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.ui.fragment.CommunityFragment;
import ui.dialogs.CategoryPickerSheet;

public class CommunityListTest extends CommunityTestBase {

    @Test
    public void communityTabShowsMineAndJoinableAndJoins() {
        // The nanoTime suffix makes each name unique, so the name checks cannot match a community
        // with the same base name made elsewhere.
        String joinable = "Joinable " + System.nanoTime(), mine = "Mine " + System.nanoTime();
        community(loggedInUser("Tab Owner"), joinable, "2");
        // Tab Me is the last user logged in, so the fragment loads for Tab Me: the own community
        // goes to the first list and Tab Owner's goes to the joinable one.
        community(loggedInUser("Tab Me"), mine, "3");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommunityFragment tab = CommunityFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView below already returns the
        // inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View view = tab.getView();
        RecyclerView my = view.findViewById(R.id.community_list), toJoin = view.findViewById(R.id.joined_list);
        // Both lists fill asynchronously, so the wait is on the names themselves rather than a
        // fixed delay.
        waitFor(() -> names(my).contains(mine) && names(toJoin).contains(joinable));
        assertEquals(View.VISIBLE, view.findViewById(R.id.list_layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.empty_layout).getVisibility());

        // The click goes to the join control inside the row, not the row itself; after the reply
        // the community moves from the joinable list to the user's own list.
        row(toJoin, names(toJoin).indexOf(joinable)).findViewById(R.id.join_container).performClick();
        waitFor(() -> names(my).contains(joinable));
        assertFalse(names(toJoin).contains(joinable));

        // Each click below is checked by popping the next started intent, so the click order must
        // match the order of getNextStartedActivity calls.
        view.findViewById(R.id.create_fab).performClick();
        assertEquals(CommunityCreateActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        row(my, names(my).indexOf(mine)).performClick();
        assertEquals(CommunityDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.browse_all_button).performClick();
        assertEquals(CommunityListAllActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets a smooth scroll run to its end: Robolectric draws no frames, so the frame's computeScroll is called here. */
    private static void settle(NestedScrollView scroll) {
        // Idling a second of looper time runs the scroll animation's posted work; computeScroll
        // then moves the view to the scroller's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
    }

    /**
     * The h200dp qualifier gives a screen short enough for the lists to overflow the scroll view,
     * so a scroll to the bottom gives scrollY above zero.
     */
    @Test
    @Config(qualifiers = "h200dp")
    public void onlyTheListAfterAJoinScrollsToTheBottom() {
        JsonObject owner = loggedInUser("Scroll Owner");
        String joinable = "Scroll To " + System.nanoTime();
        community(owner, joinable, "2");
        // Scroll Me logs in last and owns nothing, so the joined community is the only one that
        // lands in the own list.
        loggedInUser("Scroll Me");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommunityFragment tab = CommunityFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View view = tab.getView();
        RecyclerView my = view.findViewById(R.id.community_list), toJoin = view.findViewById(R.id.joined_list);
        NestedScrollView scroll = view.findViewById(R.id.scroll_view);
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh_layout);
        // The test also waits for the refresh spinner to stop, so the join click cannot land while
        // the first load is still running.
        waitFor(() -> names(toJoin).contains(joinable) && !refresh.isRefreshing());
        row(toJoin, names(toJoin).indexOf(joinable)).findViewById(R.id.join_container).performClick();
        waitFor(() -> names(my).contains(joinable) && !refresh.isRefreshing());
        settle(scroll);
        assertTrue(scroll.getScrollY() > 0);

        // The view is reset to the top, and the refresh listener is read from the private
        // mListener field and called as a swipe would call it. After a plain refresh, the scroll
        // must stay at zero.
        scroll.scrollTo(0, 0);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        settle(scroll);
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void pickedCategoryStaysAndNameSearchFilters() {
        JsonObject owner = loggedInUser("List Owner");
        String school = "Green School " + System.nanoTime(), company = "Leafy Corp " + System.nanoTime();
        // The owner makes one community in category 1 and one in category 4; List Me logs in last,
        // so both show as other users' communities.
        community(owner, school, "1");
        community(owner, company, "4");
        loggedInUser("List Me");
        CommunityListAllActivity activity = Robolectric.buildActivity(CommunityListAllActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> names(list).contains(school) && names(list).contains(company));

        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("green school", true);
        // 300 ms of looper time lets the query's filter run. The query's case differs from the
        // name's, so the match below shows the filter ignores case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(names(list).contains(school));
        assertFalse(names(list).contains(company));
        row(list, names(list).indexOf(school)).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Opened from browse-all, the detail screen gets EXTRA_BUTTON_VISIBILITY false. A missing
        // extra also reads as false here because of the default.
        assertFalse(detail.getBooleanExtra(CommunityDetailActivity.EXTRA_BUTTON_VISIBILITY, false));

        activity.findViewById(R.id.customChip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up by its class-name tag once the looper has idled after the chip
        // click.
        CategoryPickerSheet sheet = (CategoryPickerSheet) activity.getSupportFragmentManager().findFragmentByTag(CategoryPickerSheet.class.getName());
        RecyclerView categories = sheet.getView().findViewById(R.id.categoryList);
        // Six categories are expected, matching seed ids 1 to 6.
        waitFor(() -> categories.getAdapter().getItemCount() == 6);
        // The category list reacts to touches, so tap sends touch events. Position 3 is the
        // category the company was made in, so only the company must remain.
        tap(categories, 3);
        waitFor(() -> names(list).contains(company) && !names(list).contains(school));
        // An extra second lets the chip states settle before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((Chip) activity.findViewById(R.id.customChip)).isChecked());
        assertFalse(((Chip) activity.findViewById(R.id.defaultChip)).isChecked());
        // The location chip's text becomes the picked category's name.
        assertEquals("Company", ((Chip) activity.findViewById(R.id.locationChip)).getText().toString());
    }

    @Test
    public void myCommunitiesOpenWithTheEditBadges() {
        String theirs = "Theirs " + System.nanoTime(), mine = "My own " + System.nanoTime();
        community(loggedInUser("My Owner"), theirs, "5");
        // Both communities are in category 5, so the only difference is the owner; My Me logs in
        // last and owns only the second.
        String id = community(loggedInUser("My Me"), mine, "5");
        CommunityListMyActivity activity = Robolectric.buildActivity(CommunityListMyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> names(list).contains(mine));
        assertFalse(names(list).contains(theirs));
        row(list, names(list).indexOf(mine)).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID));
        // Opened from the user's own list, the detail screen gets EXTRA_BUTTON_VISIBILITY true,
        // the reverse of the browse-all list.
        assertTrue(detail.getBooleanExtra(CommunityDetailActivity.EXTRA_BUTTON_VISIBILITY, false));
        // The click started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
