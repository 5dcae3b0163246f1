/*
 * Tests the tree-planting screens. The tree list hands the chosen species and the source on to the
 * planting form. The way decider either keeps the source for planting oneself or opens the list.
 * The planting form needs a selfie, a GPS fix delivered through the activity's location callback,
 * a map (a FakeMap, given through onMapReady) and the declaration before it records a tree in the
 * backend. Each test logs users in first, since the screens read the logged-in profile.
 */
package com.garlara.app.trees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.SelfTreePlantActivity;
import com.garlara.app.ui.activity.SelfTreePlantationWayDeciderActivity;
import com.garlara.app.ui.activity.TreeListActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.Backend;

public class PlantingTest extends AppTestBase {
    /**
     * The application context, used to build start intents and to reach system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static void tap(RecyclerView list, int position) {
        // getChildAt counts child views, so the position equals the adapter position only while
        // the first row sits at the top. The list must already be laid out.
        View row = list.getChildAt(position);
        // One pixel inside the row's top-left corner, so the touch lands on that row.
        float x = row.getX() + 1, y = row.getY() + 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, well short of a long press, so the list
        // sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void treeListOpensThePlantingFormForTheChosenSpeciesAndClosesOnceItIsPlanted() {
        loggedInUser("Species Chooser");
        Intent start = new Intent(app, TreeListActivity.class).putExtra("Source", "tbl_community").putExtra("SourceId", "7");
        TreeListActivity act = Robolectric.buildActivity(TreeListActivity.class, start).setup().get();
        RecyclerView list = act.findViewById(R.id.layout_activity_tree_list_recycler);
        // Waits until a row view exists for every species in the backend's seed table.
        waitFor(() -> list.getChildCount() == Backend.state().table("tree_species").size());
        tap(list, 1);
        Intent form = shadowOf(act).getNextStartedActivity();
        assertEquals(SelfTreePlantActivity.class.getName(), form.getComponent().getClassName());
        // Position 1 is the second seeded species. Its id and name reach the form together with
        // the source extras.
        assertEquals("2", form.getStringExtra("TreeId"));
        assertEquals("Peepal", form.getStringExtra("TreeName"));
        assertEquals("tbl_community", form.getStringExtra("Source"));
        assertEquals("7", form.getStringExtra("SourceId"));
        // A successful result from the form must close the list as well.
        shadowOf(act).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
    }

    @Test
    public void wayDeciderKeepsTheSourceForSelfOrOpensTheTreeList() {
        loggedInUser("Way Decider");
        Intent start = new Intent(app, SelfTreePlantationWayDeciderActivity.class).putExtra("Source", "tbl_community").putExtra("SourceId", "12");
        SelfTreePlantationWayDeciderActivity self = Robolectric.buildActivity(SelfTreePlantationWayDeciderActivity.class, start).setup().get();
        // Choosing the self option returns OK and keeps the source id in the settings.
        self.findViewById(R.id.selfOption).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(self).getResultCode());
        assertEquals("12", prefs().getSourceId());

        // Reuses the same start intent, so the tree list gets the same source.
        SelfTreePlantationWayDeciderActivity pick = Robolectric.buildActivity(SelfTreePlantationWayDeciderActivity.class, start).setup().get();
        pick.findViewById(R.id.treeListOption).performClick();
        Intent list = shadowOf(pick).getNextStartedActivity();
        assertEquals(TreeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("12", list.getStringExtra("SourceId"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void plantingForAnotherUserRecordsTheTreeAtTheGpsFix() throws Exception {
        JsonObject friend = loggedInUser("Tree Receiver");
        // Logged in second, so this user is the one the app treats as logged in.
        JsonObject me = loggedInUser("Tree Planter");
        String selfie;
        // Under the backend's lock, because the server's threads use the same state. addUpload
        // returns the new upload's id.
        synchronized (Backend.state()) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // An 8×8 PNG serves as the selfie's bytes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            selfie = Backend.state().addUpload(png.toByteArray());
        }
        // Location permission is granted and the GPS provider is on, so the form goes down its GPS
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent start = new Intent(app, SelfTreePlantActivity.class).putExtra("TreeId", "1").putExtra("TreeName", "Neem")
                .putExtra("Source", "tbl_user").putExtra("SourceId", id(me)).putExtra("ToUserId", id(friend));
        SelfTreePlantActivity act = Robolectric.buildActivity(SelfTreePlantActivity.class, start).setup().get();
        // With this source and a ToUserId, the declaration starts checked. The declaration test
        // without them sees it unchecked.
        assertTrue(((CheckBox) act.findViewById(R.id.declarationCheckBox)).isChecked());

        act.findViewById(R.id.selfieImage).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals("Camera", chooser.getStringExtra("AspectRatio"));
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("FileId", selfie)
                .putExtra("FileName", backend.baseUrl() + "/cdn/files/" + selfie + "/selfie.jpg"));
        waitForPicture(act.findViewById(R.id.selfieImage));

        FakeMap fake = new FakeMap();
        // Hands over the fake, since no Play services map ever becomes ready here.
        act.onMapReady(fake.map);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        ((LocationCallback) TreesTest.field(SelfTreePlantActivity.class, "locationCallback").get(act)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        assertTrue(fake.calls.contains("moveCamera newLatLngZoom"));

        act.findViewById(R.id.submitButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is compared by identity, so the wait ends only once a different
        // alert, the one shown after saving, has opened.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        List<JsonObject> trees = Backend.state().table("trees");
        // The test takes the last row of the table as the tree just recorded.
        JsonObject tree = trees.get(trees.size() - 1);
        assertEquals(id(friend), tree.get("user_id").getAsString());
        // The tree belongs to the friend, and the logged-in planter is kept as its creator.
        assertEquals(id(me), tree.get("created_by").getAsString());
        assertEquals(12.97, tree.get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void aFixThatComesWhileWaitingStillAsksForTheDeclaration() throws Exception {
        loggedInUser("Undeclared Planter");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent start = new Intent(app, SelfTreePlantActivity.class).putExtra("TreeId", "1").putExtra("TreeName", "Neem");
        SelfTreePlantActivity act = Robolectric.buildActivity(SelfTreePlantActivity.class, start).setup().get();
        assertFalse(((CheckBox) act.findViewById(R.id.declarationCheckBox)).isChecked());
        act.findViewById(R.id.selfieImage).performClick();
        // Only a FileId comes back, without a file URL.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("FileId", "1"));
        act.onMapReady(new FakeMap().map);
        act.findViewById(R.id.submitButton).performClick();
        assertEquals("Fetching location..", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        ((LocationCallback) TreesTest.field(SelfTreePlantActivity.class, "locationCallback").get(act)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        // One second on the looper's clock runs the steps that follow the fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please accept declaration", ShadowToast.getTextOfLatestToast());
        // No confirm dialog was opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void plantingFormAsksForTheSelfieBeforeAnythingIsSent() {
        loggedInUser("Hasty Planter");
        // The backend serves the whole run, so the test compares row counts instead of expecting
        // an empty table.
        int before = Backend.state().table("trees").size();
        Intent start = new Intent(app, SelfTreePlantActivity.class).putExtra("TreeId", "1").putExtra("TreeName", "Neem");
        SelfTreePlantActivity act = Robolectric.buildActivity(SelfTreePlantActivity.class, start).setup().get();
        act.findViewById(R.id.submitButton).performClick();
        assertEquals("Please upload selfie photo", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The table is unchanged, so nothing reached the backend.
        assertEquals(before, Backend.state().table("trees").size());
    }
}
