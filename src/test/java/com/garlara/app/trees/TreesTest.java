/*
 * Tests the tree screens that read from the backend: the user's own tree list, the tree map fitted
 * to all trees, the forest bio page with its counts, refresh, share and edit, and the location
 * picker. The location picker geocodes through FixedGeocoder and moves a FakeMap. Trees are seeded
 * straight into the backend with plant, and the screens are driven through their map callbacks or
 * through private fields reached with field, which PlantingTest also uses.
 */
package com.garlara.app.trees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.LocationMapActivity;
import com.garlara.app.ui.activity.MyTreesActivity;
import com.garlara.app.ui.activity.TreeMapActivity;
import com.garlara.app.ui.activity.UpdateForestBioActivity;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import app.adapters.CategoryTileAdapter;
import app.net.model.LocationInfo;
import app.ui.fragment.ForestBioFragment;
import backend.Backend;

/**
 * Every test here sees FixedGeocoder in place of Android's Geocoder.
 */
@Config(shadows = FixedGeocoder.class)
public class TreesTest extends AppTestBase {

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** A tree of the seed's Neem (22 kg CO2 a year, 80 years, 100 garlara) in owner's forest. */
    private static void plant(JsonObject owner, JsonObject by, double lat, double lng, String type, String typeId) {
        JsonObject t = new JsonObject();
        t.addProperty("user_id", id(owner));
        t.addProperty("created_by", id(by));
        t.addProperty("tree_type_name", "Neem");
        t.addProperty("yearly_co2_offset", "22");
        t.addProperty("life_in_yr", "80");
        t.addProperty("garlara", 100);
        t.addProperty("latitude", lat);
        t.addProperty("longitude", lng);
        t.addProperty("type", type);
        t.addProperty("type_id", typeId);
        t.addProperty("created_on", "2024-05-01T10:00:00Z");
        // Inserted under the backend's lock, so the server's threads never see a half-written
        // table.
        synchronized (Backend.state()) {
            Backend.state().insert("trees", t);
        }
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // setAccessible lets tests read private fields of app and library classes. It throws if
        // the name does not exist.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Intent mapOf(String type, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), TreeMapActivity.class).putExtra("RecordType", type).putExtra("RecordId", id);
    }

    @Test
    public void myTreesListsOnlyTheUsersTreesAndOpensTheirMap() {
        JsonObject other = loggedInUser("Someone Else");
        JsonObject me = loggedInUser("Tree Owner");
        plant(me, me, 12.97, 77.59, "tbl_user", id(me));
        plant(other, other, 19.07, 72.87, "tbl_user", id(other));
        MyTreesActivity act = Robolectric.buildActivity(MyTreesActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.list);
        // The tree of the other user must be left out. Waiting for the child view as well makes
        // sure the row is laid out before it is read.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Tree Species : Neem", ((TextView) list.getChildAt(0).findViewById(R.id.species)).getText().toString());

        act.findViewById(R.id.ic_notification).performClick();
        Intent map = shadowOf(act).getNextStartedActivity();
        assertEquals(TreeMapActivity.class.getName(), map.getComponent().getClassName());
        // The map is opened for the user's own forest as a "User" record.
        assertEquals("User", map.getStringExtra("RecordType"));
        assertEquals(id(me), map.getStringExtra("RecordId"));
    }

    @Test
    public void treeMapFitsTheCameraToAllTrees() {
        JsonObject me = loggedInUser("Map Owner");
        // Two trees at opposite corners. Bounds that take in both show the camera covers all
        // trees.
        plant(me, me, 12.0, 77.0, "tbl_user", id(me));
        plant(me, me, 13.0, 78.0, "tbl_user", id(me));
        TreeMapActivity act = Robolectric.buildActivity(TreeMapActivity.class, mapOf("User", id(me))).setup().get();
        FakeMap fake = new FakeMap();
        act.onMapReady(fake.map);
        waitFor(() -> fake.calls.contains("animateCamera newLatLngBounds"));
        assertTrue(fake.calls.contains("setMapType 2"));
        // The last camera update's first factory argument is the LatLngBounds the map was animated
        // to.
        LatLngBounds bounds = (LatLngBounds) fake.cameraArgs.get(fake.cameraArgs.size() - 1)[0];
        assertTrue(bounds.contains(new LatLng(12.0, 77.0)) && bounds.contains(new LatLng(13.0, 78.0)));
    }

    @Test
    public void treeMapOfACommunityWithoutTreesLeavesTheCameraWhereItIs() {
        loggedInUser("Community Viewer");
        // The community id has no trees in the backend.
        TreeMapActivity act = Robolectric.buildActivity(TreeMapActivity.class, mapOf("Community", "987654")).setup().get();
        FakeMap fake = new FakeMap();
        act.onMapReady(fake.map);
        // The zoomTo move marks that the load finished. No bounds update may follow, since no
        // trees exist to fit.
        waitFor(() -> fake.calls.contains("moveCamera zoomTo"));
        assertFalse(fake.calls.contains("animateCamera newLatLngBounds"));
        assertFalse(act.isFinishing());
    }

    @Test
    public void forestBioShowsTheBioAndCountsRefreshesSharesAndOpensTheEditor() throws Exception {
        JsonObject friend = loggedInUser("Eco Friend");
        // Logged in last, so the page shows this user's forest.
        JsonObject me = loggedInUser("Forest Owner");
        synchronized (Backend.state()) {
            // The bio is written straight into the backend's user row under its lock.
            Backend.state().find("users", "id", id(me)).addProperty("forest_bio", "My green corner");
        }
        plant(me, me, 12.0, 77.0, "tbl_user", id(me));
        // One of the two trees was planted by the friend, which matches the single eco warrior
        // counted below.
        plant(me, friend, 12.1, 77.1, "tbl_user", id(me));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForestBioFragment forest = ForestBioFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forest).commitNow();
        TextView bio = forest.getView().findViewById(R.id.bio_text);
        waitFor(() -> "My green corner".contentEquals(bio.getText()));
        CategoryTileAdapter rows = (CategoryTileAdapter) ((RecyclerView) forest.getView().findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(4, rows.getItemCount());
        assertEquals("2 Tree Planted", rows.getItem(0).getTitle());
        assertEquals("200 Garlara", rows.getItem(1).getTitle());
        assertEquals("1 Eco Warriors", rows.getItem(2).getTitle());
        assertEquals("3520 kg CO2", rows.getItem(3).getTitle());

        synchronized (Backend.state()) {
            Backend.state().find("users", "id", id(me)).addProperty("forest_bio", "Now with a pond");
        }
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(forest.getView().findViewById(R.id.refresh_layout))).onRefresh();
        waitFor(() -> "Now with a pond".contentEquals(bio.getText()));

        forest.getView().findViewById(R.id.share_layout).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the user's username as the last path segment.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/" + me.get("username").getAsString()));
        forest.getView().findViewById(R.id.edit_button).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(UpdateForestBioActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is opened with the bio currently shown.
        assertEquals("Now with a pond", edit.getStringExtra("Bio"));
    }

    private static void geocodesTo(double lat, double lng) {
        // Sets the single address both geocoder look-ups return. The assertions below show which
        // part lands where: address line as title, sub-admin area as subtitle, admin area as
        // address, country as city, sub-locality as the locality text.
        Address a = new Address(Locale.US);
        a.setAddressLine(0, "12 MG Road, Bengaluru");
        a.setSubAdminArea("Bangalore Urban");
        a.setAdminArea("Karnataka");
        a.setCountryName("India");
        a.setSubLocality("Ashok Nagar");
        a.setLatitude(lat);
        a.setLongitude(lng);
        FixedGeocoder.found = Collections.singletonList(a);
    }

    @Test
    public void locationPickerGeocodesWhereTheCameraStopsAndReturnsIt() {
        loggedInUser("Place Picker");
        geocodesTo(12.97, 77.6);
        LocationMapActivity act = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
        FakeMap fake = new FakeMap();
        act.onMapReady(fake.map);
        // The camera position is changed before onCameraIdle, so the activity reads the new target
        // when the camera stops.
        fake.position = new CameraPosition(new LatLng(12.97, 77.6), 15, 0, 0);
        act.onCameraIdle();
        // Half a second on the looper's clock lets any delayed look-up run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> "Ashok Nagar".contentEquals(((TextView) act.findViewById(R.id.localityText)).getText()));
        // The look-up ran on a thread other than the main one.
        assertNotSame(Looper.getMainLooper().getThread(), FixedGeocoder.lookedUpOn);

        act.findViewById(R.id.confirmButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        LocationInfo info = new Gson().fromJson(shadowOf(act).getResultIntent().getStringExtra("data"), LocationInfo.class);
        assertEquals("12 MG Road, Bengaluru", info.getTitle());
        assertEquals("Bangalore Urban", info.getSubtitle());
        assertEquals("Karnataka", info.getAddress());
        assertEquals("India", info.getCity());
        assertEquals(77.6, info.getLongitude(), 1e-9);
    }

    @Test
    public void placeSearchMovesTheMapToThePlaceFound() {
        loggedInUser("Place Searcher");
        geocodesTo(12.97, 77.6);
        LocationMapActivity act = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
        FakeMap fake = new FakeMap();
        act.onMapReady(fake.map);
        // The search fragment's view is the EditText itself. A search action on it sends the text
        // to the geocoder.
        EditText search = (EditText) act.getSupportFragmentManager().findFragmentById(R.id.searchFragment).getView();
        search.setText("MG Road");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The camera is animated to a CameraPosition built from the found address.
        waitFor(() -> fake.calls.contains("animateCamera newCameraPosition"));
        CameraPosition to = (CameraPosition) fake.cameraArgs.get(fake.cameraArgs.size() - 1)[0];
        assertEquals(new LatLng(12.97, 77.6), to.target);
        assertEquals("12 MG Road, Bengaluru", ((TextView) act.findViewById(R.id.addressText)).getText().toString());
    }

    @Test
    public void locationPickerAsksToTurnOnGpsOnlyWhenItIsOff() throws Exception {
        loggedInUser("Gps User");
        Field apiClient = field(LocationMapActivity.class, "apiClient");
        // With the location provider in its starting state, no API client is made.
        assertNull(apiClient.get(Robolectric.buildActivity(LocationMapActivity.class).setup().get()));
        // Once GPS is turned off, a new activity creates the client that asks for GPS to be turned
        // on.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertNotNull(apiClient.get(Robolectric.buildActivity(LocationMapActivity.class).setup().get()));
    }

    @Test
    public void editedBioIsSavedAndTheForestReloadsIt() {
        loggedInUser("Bio Writer");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForestBioFragment forest = ForestBioFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forest).commitNow();
        forest.getView().findViewById(R.id.edit_button).performClick();
        // The editor is started for a result, so the same intent is used both to build the editor
        // and to send its result back.
        Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;

        UpdateForestBioActivity editor = Robolectric.buildActivity(UpdateForestBioActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edt_activity_update_forest_bio_bio)).setText("  Planting every monsoon  ");
        editor.findViewById(R.id.btn_activity_update_forest_bio_save).performClick();
        // The save goes to the backend on another thread, and the editor finishes only after it
        // completes.
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The OK result handed back to the host makes the fragment load the bio again from the
        // backend.
        shadowOf(host).receiveResult(edit, Activity.RESULT_OK, null);
        TextView bio = forest.getView().findViewById(R.id.bio_text);
        waitFor(() -> "Planting every monsoon".contentEquals(bio.getText()));
    }
}
