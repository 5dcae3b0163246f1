/*
 * Tests the country picker: it loads countries from the backend, caches them in prefs, ticks the
 * country passed in and returns the tapped row's id, name, dial code and flag URL. When there is
 * no network connection it shows a failure message instead of the list.
 */
package com.garlara.app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.CountryListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CountryListTest extends AppTestBase {

    @Test
    public void listsCountriesWithTheCurrentOneTickedAndReturnsThePick() {
        // CountryId "2" marks the current country, and the row with that id is the one expected to
        // show the tick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryListActivity.class)
                .putExtra("CountryId", "2").putExtra("Flag", "mobile_phone");
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.item_list);
        // The backend is expected to provide four countries, and the list loads them without
        // blocking the test.
        waitFor(() -> list.getChildCount() == 4);
        assertNotNull(prefs().getCountries());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.check_mark).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.check_mark).getVisibility());

        // The third row is picked by sending the list a down and up touch 50 ms apart, at a point
        // 5 px inside the row's top-left corner.
        View row = list.getChildAt(2);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result describes the tapped row: id "3", its name, its dial code and its flag URL on
        // the backend CDN.
        assertEquals("3", result.getStringExtra("CountryId"));
        assertEquals("United Kingdom", result.getStringExtra("CountryName"));
        assertEquals("+44", result.getStringExtra("MobileCode"));
        assertEquals(backend.baseUrl() + "/cdn/flags/gb.png", result.getStringExtra("CountryImage"));
    }

    @Test
    public void offlineShowsTheFailureText() {
        // A null active network makes the screen treat the device as offline, so it shows the
        // failure text and not the list.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Failed to load the country data", message.getText().toString());
    }
}
