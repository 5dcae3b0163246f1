/*
 * Robolectric tests that drive the community create/edit screen and the members list against
 * Backend state. Each test seeds users and rows through the CommunityTestBase helpers and starts
 * an activity. It then taps views or answers the activities the screen starts, waits for the
 * asynchronous replies with waitFor, and checks both the screen and the stored rows. Saving passes
 * through a confirmation dialog, which confirm() accepts.
 */
package com.garlara.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.ui.activity.CommunityCreateActivity;
import com.garlara.app.ui.activity.CommunityDetailActivity;
import com.garlara.app.ui.activity.CommunityMembersActivity;
import com.garlara.app.ui.activity.FileChooserActivity;
import com.garlara.app.ui.activity.LocationMapActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.adapters.UserListAdapter;
import app.net.model.LocationInfo;
import backend.Backend;

public class CommunityCreateTest extends CommunityTestBase {

    /**
     * Tapping this button runs the screen's checks first, so an invalid form ends in a toast.
     */
    private static void submit(Activity activity) {
        activity.findViewById(R.id.button_create).performClick();
    }

    @Test
    public void createRefusesMissingCategoryOrNameThenOpensTheNewCommunity() {
        loggedInUser("Creator");
        CommunityCreateActivity activity = Robolectric.buildActivity(CommunityCreateActivity.class).setup().get();
        Spinner categories = activity.findViewById(R.id.spinner_category);
        // Categories arrive asynchronously. Waiting for all seven makes the first submit, made
        // before any pick, fail at the category check.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 7);
        submit(activity);
        assertEquals("Please select category", ShadowToast.getTextOfLatestToast());
        categories.setSelection(5);
        // setSelection reports the pick through the main looper, and idling delivers it before the
        // next submit. Position 5 is stored as category_id "5".
        shadowOf(Looper.getMainLooper()).idle();
        submit(activity);
        // The name is checked only once a category is set, so these toasts come in a fixed order.
        assertEquals("Enter community name", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_name)).setText("River Guardians");
        ((EditText) activity.findViewById(R.id.edit_pledge)).setText("50");
        ((EditText) activity.findViewById(R.id.edit_about)).setText("We plant along the river");
        activity.findViewById(R.id.edit_address).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The asserts on the saved row show how the screen files these fields: title becomes
        // address, subtitle becomes city, address becomes state and city becomes country.
        LocationInfo place = new LocationInfo();
        place.setTitle("12 River Road, Pune");
        place.setSubtitle("Pune");
        place.setAddress("Maharashtra");
        place.setCity("India");
        place.setLatitude(18.52);
        place.setLongitude(73.85);
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("data", new Gson().toJson(place)));
        activity.findViewById(R.id.photo).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser answers with a file id and a URL served by the backend, so the picture
        // really loads; waitForPicture waits until the photo view shows it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("FileId", "7")
                .putExtra("FileName", backend.baseUrl() + "/cdn/files/7/p.jpg"));
        waitForPicture(activity.findViewById(R.id.photo));
        submit(activity);
        confirm();
        // Creation finishes this screen and starts CommunityDetailActivity with the new id, which
        // then finds the stored row.
        waitFor(activity::isFinishing);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject row = Backend.state().find("communities", "id", detail.getStringExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID));
        assertEquals("River Guardians", row.get("name").getAsString());
        assertEquals("5", row.get("category_id").getAsString());
        assertEquals("12 River Road, Pune", row.get("address").getAsString());
        assertEquals("Pune", row.get("city").getAsString());
        assertEquals("Maharashtra", row.get("state").getAsString());
        assertEquals("India", row.get("country").getAsString());
        // The pledge typed as the text "50" is stored as the number 50.
        assertEquals(50, row.get("tree_pledge_count").getAsInt());
    }

    @Test
    public void editEndsInResultOk() {
        JsonObject owner = loggedInUser("Editor");
        String id = community(owner, "Hill Planters", "2", "sponsor_code", "HILL", "profile_path_id", "3");
        // The edit screen takes get_community_detail's community_detail object as JSON under
        // EditJson, the same extra the detail screen sends from its edit badge.
        JsonObject detail = post("/api/community/get_community_detail", owner, "auto_id", id).getAsJsonObject("community_detail");
        Intent intent = new Intent().putExtra("EditJson", detail.toString());
        CommunityCreateActivity activity = Robolectric.buildActivity(CommunityCreateActivity.class, intent).setup().get();
        Spinner categories = activity.findViewById(R.id.spinner_category);
        // The spinner must come up on the stored category; position 2 matches category "2", as
        // position 5 matched "5" on create.
        waitFor(() -> categories.getAdapter() != null && categories.getSelectedItemPosition() == 2);
        assertFalse(activity.findViewById(R.id.edit_contact).isEnabled());
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Hill Foresters");
        submit(activity);
        confirm();
        waitFor(activity::isFinishing);
        // An edit ends in RESULT_OK, and the row with the same id holds the new name.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Hill Foresters", Backend.state().find("communities", "id", id).get("name").getAsString());
    }

    @Test
    public void membersShowNameHandleGarlaraAndTrees() {
        JsonObject owner = loggedInUser("Members Owner");
        String id = community(owner, "Member Club", "6");
        JsonObject joiner = loggedInUser("Members Joiner");
        post("/api/community/add_community_member", joiner, "auto_id", id);
        // Backend.state() is also the lock under which replies are made, so direct edits to its
        // rows take that lock too.
        synchronized (Backend.state()) {
            Backend.state().find("users", "id", joiner.get("id").getAsString()).addProperty("file_path", "http://127.0.0.1/cdn/face.jpg");
        }
        CommunityMembersActivity activity = Robolectric.buildActivity(CommunityMembersActivity.class,
                new Intent().putExtra(CommunityMembersActivity.COMMUNITY_ID_EXTRA, id)).setup().get();
        RecyclerView list = activity.findViewById(R.id.item_list);
        // The creator comes first and the joiner second. Row 1 shows "@" plus the username, and
        // its followers_text reads "0".
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        UserListAdapter members = (UserListAdapter) list.getAdapter();
        assertEquals("Members Owner", members.getItem(0).getUserFullName());
        android.view.View row = row(list, 1);
        assertEquals("@" + joiner.get("username").getAsString(), ((android.widget.TextView) row.findViewById(R.id.handle_text)).getText().toString());
        assertEquals("0", ((android.widget.TextView) row.findViewById(R.id.followers_text)).getText().toString());
        row.findViewById(R.id.photo).performClick();
        // The viewer's FilePath must be the file path set on the joiner above.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("FilePath").endsWith("face.jpg"));
    }

    @Test
    public void membersPageInAsTheListScrolls() {
        String id = community(loggedInUser("Paging Owner"), "Big Club", "6");
        synchronized (Backend.state()) {
            // Twenty-one members are inserted straight into the rows, so with the creator the
            // community has 22, more than one page.
            for (int i = 0; i < 21; i++) {
                JsonObject user = new JsonObject(), member = new JsonObject();
                user.addProperty("full_name", "Member " + i);
                member.add("user_id", Backend.state().insert("users", user).get("id"));
                member.addProperty("community_id", id);
                member.addProperty("is_creator", false);
                Backend.state().insert("community_members", member);
            }
        }
        CommunityMembersActivity activity = Robolectric.buildActivity(CommunityMembersActivity.class,
                new Intent().putExtra(CommunityMembersActivity.COMMUNITY_ID_EXTRA, id)).setup().get();
        RecyclerView list = activity.findViewById(R.id.item_list);
        // The first page holds 20. Fetching row 19, the last loaded one, makes the list load the
        // next page, after which all 22 show, with Member 20 at index 21.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        row(list, 19);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("Member 20", ((UserListAdapter) list.getAdapter()).getItem(21).getUserFullName());
    }
}
