/*
 * Robolectric tests for plantation drives: listing and searching them, the create form's
 * field-by-field validation, a volunteer joining, the owner's QR check-in of that volunteer, and
 * editing and deleting. Data is seeded over HTTP through the base class and checked afterwards
 * through Backend.state(). The test routes results between screens itself. It takes the next
 * started intent from one activity's shadow, builds the target activity with it, and feeds the
 * target's result code and intent back with receiveResult.
 */
package com.garlara.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.ui.activity.DriveCreateActivity;
import com.garlara.app.ui.activity.DriveDetailActivity;
import com.garlara.app.ui.activity.DriveListActivity;
import com.garlara.app.ui.activity.LocationMapActivity;
import com.garlara.app.ui.activity.QRScannerActivity;
import com.garlara.app.ui.activity.TreeListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.adapters.FilterableListAdapter;
import app.net.model.LocationInfo;
import backend.Backend;
import ui.dialogs.TimePickerDialog;

public class DriveTest extends CommunityTestBase {


    /**
     * Opens the time dialog for the field and sets its three number pickers, taking the dialog as
     * the last fragment added. hourIndex and tens are picker values, not clock numbers, and am_pm
     * 0 is picked. The form test shows that 7 and 3 store 08:30:00, and 9 and 0 store 10:00:00.
     */
    private static void pickTime(DriveCreateActivity activity, int field, int hourIndex, int tens) {
        activity.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        View picker = ((TimePickerDialog) shown.get(shown.size() - 1)).getView();
        ((NumberPicker) picker.findViewById(R.id.hours)).setValue(hourIndex);
        ((NumberPicker) picker.findViewById(R.id.minutes)).setValue(tens);
        ((NumberPicker) picker.findViewById(R.id.am_pm)).setValue(0);
        // Confirming closes the dialog and writes the time into the field once the looper idles.
        picker.findViewById(R.id.confirmView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listSearchesOpensAndCreatesForTheAdmin() {
        JsonObject admin = loggedInUser("Drive Admin");
        String community = community(admin, "Drive Club", "1");
        drive(admin, community, "Lake cleanup planting");
        // The second drive's id is kept so the search result can be matched to it.
        String mango = drive(admin, community, "Mango grove");
        // CanCreate true is what makes the add button show, as checked below.
        Intent intent = new Intent().putExtra("CommunityId", community).putExtra("CanCreate", true);
        DriveListActivity activity = Robolectric.buildActivity(DriveListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.drive_list);
        FilterableListAdapter drives = (FilterableListAdapter) list.getAdapter();
        waitFor(() -> drives.getItemCount() == 2);
        // Row 0 shows the seeded 2031/05/04, 09:00 to 11:30, as day, short month name and year,
        // with 12-hour times.
        assertEquals("04 May 2031, 09:00 AM - 11:30 AM", ((TextView) row(list, 0).findViewById(R.id.time_text)).getText().toString());
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("mango", true);
        // 300 ms of looper time lets the filter run; only Mango grove contains "mango".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, drives.getItemCount());
        // The drive rows react to touches, so tap is used instead of performClick.
        tap(list, 0);
        assertEquals(mango, shadowOf(activity).getNextStartedActivity().getStringExtra(DriveDetailActivity.driveIdKey));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_button).getVisibility());
        activity.findViewById(R.id.add_button).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(community, create.getStringExtra("CommunityId"));
        // The create form is built from the intent the add button started, so it gets the
        // community id.
        DriveCreateActivity form = Robolectric.buildActivity(DriveCreateActivity.class, create).setup().get();
        // Each submit with a field missing shows one toast, in the order title, date, time,
        // address and location. Each field is filled only after its toast is checked.
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter title", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.drive_title)).setText("Monsoon drive");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.drive_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 6 is July, stored below as 2031-07-14.
        date.updateDate(2031, 6, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select time", ShadowToast.getTextOfLatestToast());
        // The start field gets 08:30 and the end field 10:00, as the stored values below show.
        pickTime(form, R.id.drive_time_start, 7, 3);
        pickTime(form, R.id.drive_time_end, 9, 0);
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter address", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.drive_address)).setText("Riverside park");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select location", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.drive_location).performClick();
        // The map screen is not run. Its reply is faked as a LocationInfo serialised to JSON under
        // the data extra.
        Intent map = shadowOf(form).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        LocationInfo place = new LocationInfo();
        place.setTitle("Riverside park, Pune");
        place.setLatitude(18.5);
        place.setLongitude(73.8);
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("data", new Gson().toJson(place)));
        ((EditText) form.findViewById(R.id.drive_notes)).setText("Bring water");
        form.findViewById(R.id.submit_button).performClick();
        // A valid form asks for confirmation before it sends.
        confirm();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The drive is found by its new title. The date is stored as year-month-day and the times
        // in 24-hour form with seconds.
        JsonObject made = Backend.state().find("drives", "title", "Monsoon drive");
        assertEquals("2031-07-14", made.get("date").getAsString());
        assertEquals("08:30:00", made.get("start_time").getAsString());
        assertEquals("10:00:00", made.get("end_time").getAsString());

        // Giving the list RESULT_OK makes it load again, and it now holds three drives.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null);
        waitFor(() -> drives.getItemCount() == 3);
    }

    @Test
    public void volunteerJoinsAndTheOwnerScansThem() {
        JsonObject owner = loggedInUser("Scan Owner");
        String community = community(owner, "Scan Club", "2");
        String drive = drive(owner, community, "Scan drive");
        // The volunteer logs in last, so the detail screen first opens for a non-owner: it shows
        // join and no scan.
        JsonObject volunteer = loggedInUser("Scan Volunteer");
        Intent intent = new Intent().putExtra(DriveDetailActivity.driveIdKey, drive);
        DriveDetailActivity asVolunteer = Robolectric.buildActivity(DriveDetailActivity.class, intent).setup().get();
        waitFor(() -> "Scan drive".contentEquals(((TextView) asVolunteer.findViewById(R.id.drive_title_view)).getText()));
        assertEquals(View.VISIBLE, asVolunteer.findViewById(R.id.join_layout).getVisibility());
        assertEquals(View.GONE, asVolunteer.findViewById(R.id.scan_layout).getVisibility());
        asVolunteer.findViewById(R.id.join_layout).performClick();
        // The request's own progress dialog shows first; the confirmation comes with the reply.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        waitFor(() -> asVolunteer.findViewById(R.id.join_layout).getVisibility() == View.GONE);
        asVolunteer.findViewById(R.id.share_layout).performClick();
        // The share intent's text holds a link path with the drive id.
        assertTrue(shadowOf(asVolunteer).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("/drive/" + drive));
        asVolunteer.findViewById(R.id.location_view).performClick();
        // With no maps app in the test environment, the location click only shows a toast.
        assertEquals("Google Maps is not installed", ShadowToast.getTextOfLatestToast());

        // After switching back to the owner, a new detail screen built from the same intent offers
        // scanning instead.
        logInAs(owner);
        DriveDetailActivity activity = Robolectric.buildActivity(DriveDetailActivity.class, intent).setup().get();
        waitFor(() -> "Scan drive".contentEquals(((TextView) activity.findViewById(R.id.drive_title_view)).getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_layout).getVisibility());
        activity.findViewById(R.id.scan_layout).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRScannerActivity.class.getName(), scan.getComponent().getClassName());
        QRScannerActivity refused = Robolectric.buildActivity(QRScannerActivity.class, scan).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // The scanner asked for CAMERA when created. A denied result finishes it with
        // RESULT_CANCELED and a toast.
        refused.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertEquals("Allow camera access in the app settings to take a photo", ShadowToast.getTextOfLatestToast());

        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, scan).setup().get();
        // The grant is set on the shadow before the callback, so the scanner's permission check
        // passes and it starts the camera for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera reply carries a Bitmap under data, as a thumbnail capture does; the bitmap
        // holds the volunteer's username as a QR code.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qr(volunteer.get("username").getAsString())));
        assertTrue(scanner.isFinishing());
        // Earlier started intents are cleared, so the next one read comes from handling the scan.
        shadowOf(activity).clearNextStartedActivities();
        // The scanner's own result code and intent go back to the detail screen, as the system
        // would deliver them.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The username lookup is asynchronous, so the test waits until an intent has been started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent plant = shadowOf(activity).getNextStartedActivity();
        // A joined volunteer opens the tree list, with the community as source and the volunteer
        // as recipient.
        assertEquals(TreeListActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals("tbl_community", plant.getStringExtra("Source"));
        assertEquals(community, plant.getStringExtra("SourceId"));
        assertEquals(volunteer.get("id").getAsString(), plant.getStringExtra("ToUserId"));

        // Scanning the owner, who never joined, gives a toast naming the owner and starts nothing.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", owner.get("username").getAsString()));
        waitFor(() -> "Scan Owner has not joined this drive".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ownerEditsAndDeletes() {
        JsonObject owner = loggedInUser("Edit Owner");
        String drive = drive(owner, community(owner, "Edit Club", "3"), "Edit drive");
        DriveDetailActivity activity = Robolectric.buildActivity(DriveDetailActivity.class,
                new Intent().putExtra(DriveDetailActivity.driveIdKey, drive)).setup().get();
        // The edit button becomes visible only once the drive has loaded for its owner.
        waitFor(() -> activity.findViewById(R.id.edit_button).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.edit_button).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        DriveCreateActivity form = Robolectric.buildActivity(DriveCreateActivity.class, edit).setup().get();
        // The form comes prefilled from the drive; the stored 09:00 shows as 09:00 AM.
        assertEquals("09:00 AM", ((EditText) form.findViewById(R.id.drive_time_start)).getText().toString());
        ((EditText) form.findViewById(R.id.drive_title)).setText("Edited drive");
        form.findViewById(R.id.submit_button).performClick();
        confirm();
        waitFor(form::isFinishing);
        // The form's result code goes back to the detail screen, which reloads and shows the new
        // title.
        shadowOf(activity).receiveResult(edit, shadowOf(form).getResultCode(), null);
        waitFor(() -> "Edited drive".contentEquals(((TextView) activity.findViewById(R.id.drive_title_view)).getText()));

        activity.findViewById(R.id.delete_button).performClick();
        confirm();
        // Deleting finishes the screen with RESULT_OK, and the drive is gone from the stored
        // state.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(Backend.state().find("drives", "id", drive));
    }

    /** A camera picture of a QR code holding the text. */
    private static Bitmap qr(String text) {
        try {
            // The text is encoded as a 200 by 200 QR matrix.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            // Each set module is painted opaque black and every other pixel opaque white, so the
            // image can be decoded back to the text.
            for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            return b;
        } catch (Exception e) {
            // An encoding failure becomes an AssertionError, so the test fails at this point.
            throw new AssertionError(e);
        }
    }
}
