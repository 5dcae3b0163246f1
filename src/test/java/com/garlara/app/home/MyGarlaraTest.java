/*
 * Tests MyGarlaraActivity, which lists the logged-in user's reward rows. reward() inserts rows
 * straight into the backend's rewards table, and the tests check the first load, a pull-to-refresh
 * that picks up a new row, and the message shown when the list is empty.
 */
package com.garlara.app.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.MyGarlaraActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

public class MyGarlaraTest extends AppTestBase {

    private void reward(String userId, String title, int points) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("title", title);
        // Every row gets the same created_on, so rows added by one test are not ordered by this
        // timestamp alone.
        row.addProperty("created_on", "2024-05-01T10:00:00");
        // Points are stored as text, as in the row home() writes in HomeTest.
        row.addProperty("points", String.valueOf(points));
        Backend.state().insert("rewards", row);
    }

    @Test
    public void listsTheUsersRewardsNewestFirstAndRefreshReplacesThem() {
        String userId = loggedInUser("Reward Owner").get("id").getAsString();
        reward(userId, "Shopping at Leaf Store", 120);
        MyGarlaraActivity activity = Robolectric.setupActivity(MyGarlaraActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        // The rewards arrive asynchronously, so the test waits for the single seeded row before
        // adding the second.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        reward(userId, "Tree planted", 300);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring with unspecified specs and then laying out creates the row views, so child 0
        // is the first row shown.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Tree planted", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheServersMessage() {
        loggedInUser("No Rewards");
        MyGarlaraActivity activity = Robolectric.setupActivity(MyGarlaraActivity.class);
        TextView empty = activity.findViewById(R.id.empty_view);
        // The empty view is filled in only once the server has replied, so the wait ends when it
        // has text.
        waitFor(() -> empty.getText().length() > 0);
        assertEquals("No Garlara issued yet", empty.getText().toString());
    }
}
