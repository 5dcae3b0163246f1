package com.garlara.app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garlara.app.R;
import com.garlara.app.stores.StoresTest;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.MissingTransactionMainActivity;
import com.garlara.app.ui.activity.MissingTransactionReportActivity;
import com.garlara.app.ui.activity.StoresActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.ui.fragment.MissingTransactionFragment;
import backend.Backend;

public class TrackerTest extends AppTestBase {

    private static void claim(JsonObject user, String storeId, String clickId, String orderId) {
        JsonObject claim = new JsonObject();
        claim.addProperty("user_id", user.get("id").getAsString());
        claim.addProperty("store_id", storeId);
        claim.addProperty("store_name", "Leaf Fashion");
        claim.addProperty("click_auto_id", clickId);
        claim.addProperty("order_id", orderId);
        claim.addProperty("order_amount", "250");
        claim.addProperty("order_date", "2026-02-02");
        claim.addProperty("description", "Missing transaction reported, under review");
        Backend.state().insert("missing_transactions", claim);
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void trackerListsClicksOpensTheClaimForAPendingOneAndShowsTheOthersMessage() {
        JsonObject user = loggedInUser("Tracker");
        MissingTransactionTest.click(user, "1", "Green Basket", "GC1");
        MissingTransactionTest.click(user, "2", "Leaf Fashion", "GC2");
        claim(user, "2", "GC2", "ORD-2");
        StoresActivity activity = Robolectric.buildActivity(StoresActivity.class).setup().get();
        activity.replaceFragment(MissingTransactionFragment.newInstance(), false, "Tracker");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        laidOut(activity.getWindow().getDecorView(), R.id.recycler_view);

        StoresTest.tap(list, 0);
        assertEquals("You reported order ORD-2 as missing. We are checking it with the store.", ShadowToast.getTextOfLatestToast());
        StoresTest.tap(list, 1);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(MissingTransactionReportActivity.class.getName(), report.getComponent().getClassName());
        String json = report.getStringExtra("JsonData");
        assertTrue(json, json.contains("\"id\":\"1\"") && json.contains("\"label\":\"GC1\"") && json.contains("\"created_on\":\"2026-02-01\"")
                && json.contains("You have shopped on \\u0027Green Basket\\u0027"));

        activity.findViewById(R.id.add_button).performClick();
        assertEquals(MissingTransactionMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingGarlaraTabsListTheUsersClaimsAndClickedStores() {
        JsonObject user = loggedInUser("Reporter");
        MissingTransactionTest.click(user, "1", "Green Basket", "GC5");
        MissingTransactionTest.click(user, "2", "Leaf Fashion", "GC6");
        claim(user, "2", "GC6", "ORD-9");
        MissingTransactionMainActivity activity = Robolectric.buildActivity(MissingTransactionMainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Tracker", tabs.getTabAt(0).getText().toString());
        assertEquals("Report Missing Garlara", tabs.getTabAt(1).getText().toString());

        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView claims = mine.getView().findViewById(R.id.reports_list);
        waitFor(() -> claims.getAdapter().getItemCount() == 1);

        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment clicked = activity.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView stores = clicked.getView().findViewById(R.id.reports_list);
        waitFor(() -> stores.getAdapter().getItemCount() == 2);
        laidOut(clicked.getView(), R.id.reports_list);
        StoresTest.tap(stores, 1);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(MissingTransactionReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("JsonData").contains("\"label\":\"GC5\""));
    }
}
