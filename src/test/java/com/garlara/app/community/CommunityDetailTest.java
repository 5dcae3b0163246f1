/*
 * Robolectric tests for the community detail screen. Its list holds a header item carrying the
 * Community at position 0, followed by feed entries. The tests seed users, members and trees in
 * Backend state, open the screen for an id and a flag, and wait for the asynchronous loads. They
 * then tap header buttons and check which activity each one starts and with which extra, and that
 * join, leave, edit and delete change both the header and the stored rows.
 */
package com.garlara.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlara.app.R;
import com.garlara.app.ui.activity.CommunityCreateActivity;
import com.garlara.app.ui.activity.CommunityDetailActivity;
import com.garlara.app.ui.activity.CommunityMembersActivity;
import com.garlara.app.ui.activity.DriveListActivity;
import com.garlara.app.ui.activity.SelfTreePlantationWayDeciderActivity;
import com.garlara.app.ui.activity.StoresActivity;
import com.garlara.app.ui.activity.TreeListActivity;
import com.garlara.app.ui.activity.TreeMapActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.adapters.ActivityFeedAdapter;
import app.model.Community;
import backend.Backend;

public class CommunityDetailTest extends CommunityTestBase {

    private ActivityController<CommunityDetailActivity> open(String id, boolean enrolled) {
        Intent intent = new Intent().putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, id)
                .putExtra(CommunityDetailActivity.EXTRA_BUTTON_VISIBILITY, enrolled);
        // setup() runs the activity through create, start and resume, so its loads have started
        // when the controller returns.
        return Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup();
    }

    private static ActivityFeedAdapter feed(Activity activity) {
        return (ActivityFeedAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static View header(Activity activity) {
        return row(activity.findViewById(R.id.recyclerView), 0);
    }

    /**
     * Pops the next started intent, so calls must follow the order of the taps. Values are
     * compared as strings, so false matches "false". An intent with no component, such as a share,
     * yields its action instead of a class name.
     */
    private static String started(Activity activity, String extra, Object value) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(String.valueOf(value), String.valueOf(next.getExtras().get(extra)));
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }


    @Test
    public void headerFeedAndWhereItLeads() {
        JsonObject owner = loggedInUser("Feed Owner");
        String id = community(owner, "Sponsored Grove", "4", "sponsor_code", "ACME");
        JsonObject me = loggedInUser("Feed Me");
        post("/api/community/add_community_member", me, "auto_id", id);
        // The tree row is tied to the community by type tbl_community and type_id and is credited
        // to the joiner, so the feed shows it as planted by that user.
        synchronized (Backend.state()) {
            JsonObject tree = new JsonObject();
            tree.addProperty("type", "tbl_community");
            tree.addProperty("type_id", id);
            tree.add("created_by", me.get("id"));
            tree.addProperty("tree_type_name", "Neem");
            tree.addProperty("garlara", 5);
            tree.addProperty("yearly_co2_offset", "22");
            tree.addProperty("created_on", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            Backend.state().insert("trees", tree);
        }
        CommunityDetailActivity activity = open(id, false).get();
        // Four items: the header and three feed entries. The loop accepts the planting entry at
        // any of positions 1 to 3.
        waitFor(() -> feed(activity).getItemCount() == 4);
        Community community = feed(activity).getItem(0).getCommunity();
        // The member count arrives as the string "2" (owner and joiner), while the planted count
        // is the int 1.
        assertEquals("2", community.getNoOfMembers());
        assertEquals(1, community.getTreePlanted());
        boolean planted = false;
        for (int i = 1; i < 4; i++) {
            planted |= "planted a Neem tree".equals(feed(activity).getItem(i).getDescription()) && "Feed Me".equals(feed(activity).getItem(i).getUserFullName());
        }
        assertTrue(planted);
        View header = header(activity);
        // A member sees no join button, and with the flag false the delete badge_right stays
        // hidden too.
        assertEquals(View.GONE, header.findViewById(R.id.join_button).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.badge_right).getVisibility());

        header.findViewById(R.id.edit_button).performClick();
        assertEquals(CommunityMembersActivity.class.getName(), started(activity, "CommunityId", id));
        header.findViewById(R.id.secondary_button).performClick();
        // peek leaves the intent queued, so started() can still check it while the test keeps it
        // to answer. A RESULT_OK then leads on to StoresActivity; in joinThenLeave the same button
        // opens TreeListActivity instead.
        Intent way = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SelfTreePlantationWayDeciderActivity.class.getName(), started(activity, "SourceId", id));
        shadowOf(activity).receiveResult(way, Activity.RESULT_OK, null);
        assertEquals(StoresActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.drive_button).performClick();
        // A plain member gets CanCreate false; the admin gets true.
        assertEquals(DriveListActivity.class.getName(), started(activity, "CanCreate", false));
        header.findViewById(R.id.tertiary_button).performClick();
        assertEquals(TreeMapActivity.class.getName(), started(activity, "RecordId", id));
        activity.findViewById(R.id.headerImage).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("*Sponsored Grove*"));
    }

    @Test
    public void aRefreshBeforeTheDetailArrivesKeepsTheScreen() {
        String id = community(loggedInUser("Early Owner"), "Early Grove", "2");
        CommunityDetailActivity activity;
        // Holding the stand-in's state keeps the detail's reply back while page 0 comes in.
        synchronized (Backend.state()) {
            activity = open(id, false).get();
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.findViewById(R.id.swipeRefresh), "mListener")).onRefresh();
            activity.onSuccess("{\"status\":{\"code\":200,\"message\":\"Success\"},\"data\":[]}", 67);
        }
        // Once the lock is released the detail arrives, and the header must still show the
        // community without the screen finishing.
        waitFor(() -> feed(activity).getItemCount() >= 2 && feed(activity).getItem(0).getCommunity() != null);
        assertEquals("Early Grove", feed(activity).getItem(0).getCommunity().getName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void joinThenLeave() {
        String id = community(loggedInUser("Join Owner"), "Open Meadow", "6");
        loggedInUser("Join Me");
        ActivityController<CommunityDetailActivity> controller = open(id, false);
        CommunityDetailActivity activity = controller.get();
        // A non-member sees the header and one entry; joining adds an entry and sets isMember.
        waitFor(() -> feed(activity).getItemCount() == 2);
        assertFalse(feed(activity).getItem(0).getCommunity().isMember());
        header(activity).findViewById(R.id.join_button).performClick();
        waitFor(() -> feed(activity).getItemCount() == 3 && feed(activity).getItem(0).getCommunity().isMember());
        header(activity).findViewById(R.id.secondary_button).performClick();
        assertEquals(TreeListActivity.class.getName(), started(activity, "SourceId", id));

        // For a member, primary_button leaves the community: after confirmation the screen
        // finishes with RESULT_OK and a toast names the community.
        header(activity).findViewById(R.id.primary_button).performClick();
        confirm();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("You have left Open Meadow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheAdminDeletesAndEditReloads() {
        JsonObject owner = loggedInUser("Admin Owner");
        String id = community(owner, "Admin Woods", "3");
        post("/api/community/add_community_member", loggedInUser("Plain Member"), "auto_id", id);
        // With the flag true a member sees badge_right, but a confirmed delete only brings a
        // refusal toast, awaited because the reply is asynchronous, and the screen stays open.
        CommunityDetailActivity asMember = open(id, true).get();
        waitFor(() -> feed(asMember).getItemCount() > 0);
        header(asMember).findViewById(R.id.badge_right).performClick();
        confirm();
        waitFor(() -> "Only the community admin can delete it".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(asMember.isFinishing());

        // With the session switched to the owner, the header reports isAdmin.
        logInAs(owner);
        CommunityDetailActivity activity = open(id, true).get();
        waitFor(() -> feed(activity).getItemCount() > 0 && feed(activity).getItem(0).getCommunity().isAdmin());
        header(activity).findViewById(R.id.drive_button).performClick();
        assertEquals(DriveListActivity.class.getName(), started(activity, "CanCreate", true));
        header(activity).findViewById(R.id.badge_left).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityCreateActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("EditJson").contains("Admin Woods"));
        // The rename reaches the backend before RESULT_OK is delivered, so seeing the new name
        // shows that the screen reloads the detail after a successful edit.
        post("/api/community/update_community", owner, "auto_id", id, "name", "Admin Forest", "category_id", "3");
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> "Admin Forest".equals(feed(activity).getItem(0).getCommunity().getName()));

        // The admin's delete finishes the screen with RESULT_OK and removes the community row.
        header(activity).findViewById(R.id.badge_right).performClick();
        confirm();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(Backend.state().find("communities", "id", id));
    }
}
