/*
 * Checks the missing-transaction claim form end to end. A click row is stored in the backend, and
 * the report activity is started with a JSON extra that names the store, the message, the click
 * dates and the click's label. The first test fills the form, picks a screenshot, confirms, and
 * finds the claim and its upload in the backend, then sees it listed on the reports screen. The
 * second test walks the form's checks one by one through their toasts. click is shared with
 * TrackerTest for seeding.
 */
package com.garlara.app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.stores.StoreScreensTest;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.MissingTransactionMainActivity;
import com.garlara.app.ui.activity.MissingTransactionReportActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class MissingTransactionTest extends AppTestBase {

    /** A click of the user's on a store, as the store screens record it. */
    public static JsonObject click(JsonObject user, String storeId, String storeName, String clickId) {
        // The row is tied to the user through the id the backend gave the user at insert.
        // created_on falls on the day passed as the click date in these tests. The row that insert
        // returns is handed back.
        JsonObject click = new JsonObject();
        click.addProperty("user_id", user.get("id").getAsString());
        click.addProperty("store_id", storeId);
        click.addProperty("store_name", storeName);
        click.addProperty("click_id", clickId);
        click.addProperty("created_on", "2026-02-01T09:30:00");
        return Backend.state().insert("store_clicks", click);
    }

    private static MissingTransactionReportActivity claimForm(String dates) {
        // dates is spliced inside the click_dates array, so an empty string gives an empty array.
        // The label equals the clickId seeded by click(), and the backend later files the claim
        // under it as click_auto_id.
        String json = "{\"id\":\"1\",\"store_name\":\"Green Basket\",\"message\":\"You have shopped on 'Green Basket'\","
                + "\"click_dates\":[" + dates + "],\"label\":\"GC77\"}";
        MissingTransactionReportActivity activity = Robolectric.buildActivity(MissingTransactionReportActivity.class,
                new Intent().putExtra("JsonData", json)).setup().get();
        // Runs work that setup posted, so the form's texts are in place before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Under native graphics, bitmaps hold real pixels, so the picked image can be shown and the
     * screenshot sent as bytes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void claimFormUploadsTheScreenshotAndFilesTheClaimForTheClick() {
        JsonObject user = loggedInUser("Claimant");
        click(user, "1", "Green Basket", "GC77");
        MissingTransactionReportActivity activity = claimForm("{\"created_on\":\"2026-02-01\"}");
        assertEquals("Green Basket", ((TextView) activity.findViewById(R.id.txtDetailHeading)).getText().toString());
        assertEquals("You have shopped on 'Green Basket'", ((TextView) activity.findViewById(R.id.txtSubHeading)).getText().toString());
        ((EditText) activity.findViewById(R.id.txtOrderId)).setText("ORD-1001");
        ((EditText) activity.findViewById(R.id.txtOrderValue)).setText("1499");
        // The media permission is granted before the tap, so the tap leads straight to the option
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.imgScreenShot).performClick();
        // Chooses the option whose view is commentLayout, and that option starts the picker read
        // on the next line.
        StoreScreensTest.pickOption(activity, R.id.commentLayout);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Sending the gallery result back must leave the form open and show the picture in the
        // screenshot view.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, StoreScreensTest.galleryPick());
        assertFalse(activity.isFinishing());
        assertNotNull(((ImageView) activity.findViewById(R.id.imgScreenShot)).getDrawable());

        activity.findViewById(R.id.btnSubmit).performClick();
        // Accepts the confirmation dialog. The upload and the claim then go over the network on
        // other threads.
        StoreScreensTest.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // find returns null until the claim row exists, which also makes this the moment the
        // upload has finished.
        waitFor(() -> Backend.state().find("missing_transactions", "click_auto_id", "GC77") != null);
        JsonObject claim = Backend.state().find("missing_transactions", "click_auto_id", "GC77");
        assertEquals("ORD-1001", claim.get("order_id").getAsString());
        assertEquals("1499", claim.get("order_amount").getAsString());
        // The order date is the single click date the form was built with.
        assertEquals("2026-02-01", claim.get("order_date").getAsString());
        // file_id points at an upload the backend stored. A non-empty byte array shows the
        // screenshot itself arrived.
        assertTrue(Backend.state().upload(claim.get("file_id").getAsString()).length > 0);
        // getLatestDialog still returns the confirm dialog until the next one opens, so the result
        // dialog is told apart by its positive button reading "ok".
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("ok"));
        StoreScreensTest.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        MissingTransactionMainActivity reports = Robolectric.buildActivity(MissingTransactionMainActivity.class).setup().get();
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the first page's fragment, whose
        // list holds the user's claims. The one just filed is the only one.
        RecyclerView claims = reports.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.reports_list);
        waitFor(() -> claims.getAdapter().getItemCount() == 1);
    }

    @Test
    public void claimWithoutDateOrderNumberAmountOrScreenshotIsRefused() {
        loggedInUser("Hasty Claimant");
        // An empty click_dates array gives no date to pick.
        MissingTransactionReportActivity noDates = claimForm("");
        noDates.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Select the date you shopped", ShadowToast.getTextOfLatestToast());

        MissingTransactionReportActivity activity = claimForm("{\"created_on\":\"2026-02-01\"}");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Tell us your order number", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.txtOrderId)).setText("ORD-1");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter order amount", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.txtOrderValue)).setText("10");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Upload order screenshot", ShadowToast.getTextOfLatestToast());
        // No dialog means no submit ever reached the confirmation step.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
