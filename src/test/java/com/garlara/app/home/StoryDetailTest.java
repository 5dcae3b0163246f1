/*
 * Tests StoryDetailActivity, which plays a list of story items passed as JSON in the jsonData
 * extra. clicksOf reads the story_clicks rows the activity's requests leave in the backend for one
 * user. The main test checks where playback starts, which items are recorded, the action button
 * and the result returned on finish; the second checks opening with no stories.
 */
package com.garlara.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.StoryDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

public class StoryDetailTest extends AppTestBase {

    private List<String> clicksOf(String userId) {
        List<String> ids = new ArrayList<>();
        // The read holds the state object's monitor, so requests handled on another thread cannot
        // change the table while it is being iterated.
        synchronized (Backend.state()) {
            for (JsonObject c : Backend.state().table("story_clicks")) {
                if (userId.equals(c.get("user_id").getAsString())) ids.add(c.get("story_item_id").getAsString());
            }
        }
        return ids;
    }

    @Test
    public void startsAtTheFirstUnseenStoryRecordsEachShownAndReturnsTheViewedIds() {
        String userId = loggedInUser("Story Viewer").get("id").getAsString();
        JsonArray stories = new JsonArray();
        for (String id : new String[] {"101", "102", "103"}) {
            // deepCopy keeps the change to seen_status off the shared stories rows that other
            // tests read.
            JsonObject story = Backend.state().find("stories", "story_item_id", id).deepCopy();
            // Only 101 is marked seen, so playback starts at 102 and the first recorded click is
            // 102.
            story.addProperty("seen_status", id.equals("101"));
            stories.add(story);
        }
        Intent intent = new Intent().putExtra("jsonData", stories.toString());
        StoryDetailActivity activity = Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();
        waitFor(() -> clicksOf(userId).size() == 1);
        assertEquals("102", clicksOf(userId).get(0));

        // 102 asks for a web link, and its button opens it.
        Button action = activity.findViewById(R.id.btn_activity_story_item_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://portal.example/planting", opened.getDataString());

        activity.findViewById(R.id.skip).performClick();
        // The first skip moves to 103, which has no action, so the button is hidden.
        assertEquals(View.GONE, action.getVisibility());
        activity.findViewById(R.id.skip).performClick();
        // The second skip passes the last item: 103 is recorded and the activity finishes.
        waitFor(() -> clicksOf(userId).size() == 2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result lists only the items shown here, 102 and 103; 101 was skipped as already seen
        // and is not included.
        assertEquals("[\"102\",\"103\"]", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void openedWithoutStoriesSaysSoClosesAndIsDestroyedCleanly() {
        // No jsonData extra at all: setup() must still complete, with a toast and the activity
        // finishing, and destroy() must not throw.
        ActivityController<StoryDetailActivity> controller = Robolectric.buildActivity(StoryDetailActivity.class).setup();
        assertEquals("No item found.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
