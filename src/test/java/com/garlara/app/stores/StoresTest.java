/*
 * Tests StoresActivity's store list. The seeded stores load, and typing filters them by name after
 * a pause. A query with no match shows an empty message, and clearing restores the full list.
 * Tapping a row opens the detail page for an online store or the offline screen for a bill store.
 * The static tap helper sends a real down and up touch pair at a row's centre so touch-based
 * listeners fire, and StoreScreensTest reuses it.
 */
package com.garlara.app.stores;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.OfflineStoreActivity;
import com.garlara.app.ui.activity.StoreDetailActivity;
import com.garlara.app.ui.activity.StoresActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.model.StoreDetail;
import com.google.gson.Gson;

public class StoresTest extends AppTestBase {

    /** Taps the row at the position as a finger would (the screens listen through RecyclerTapListener). */
    public static void tap(RecyclerView list, int position) {
        // findViewByPosition finds only rows that are laid out, so callers must measure and lay
        // out the list first; otherwise row is null here.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in the list's own coordinates, which is where the list dispatches
        // its touch events.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point read as a tap, not as a long press or a
        // scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void storeTabListsTheCountrysStoresFiltersByNameAndOpensEachKind() {
        loggedInUser("Store Browser");
        StoresActivity activity = Robolectric.buildActivity(StoresActivity.class).setup().get();
        assertEquals(activity.getString(R.string.t_click_submit_bill), ((TextView) activity.findViewById(R.id.txt_layout_title_text)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The user's country has four seeded stores.
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        EditText search = activity.findViewById(R.id.edit_text);
        search.setText("ba");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_button).getVisibility());
        // The clear button appears at once, but the filter runs only after the 300 ms pause,
        // leaving the two stores whose names match ba.
        assertEquals(4, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, list.getAdapter().getItemCount());
        search.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("No store found with name zzz", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
        activity.findViewById(R.id.clear_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(4, list.getAdapter().getItemCount());
        // The list is laid out so that tap can find rows by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        tap(list, 0);
        Intent online = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), online.getComponent().getClassName());
        // Row 0 is an online store, so the detail page gets its id; row 2 opens the offline screen
        // with the whole store as JSON, whose redirect url holds the bill type.
        assertEquals("1", online.getStringExtra("storeId"));
        tap(list, 2);
        Intent offline = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineStoreActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("offline_store_bill", new Gson().fromJson(offline.getStringExtra("JsonData"), StoreDetail.class).getRedirectUrl());
    }
}
