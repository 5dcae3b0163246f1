/*
 * Drives the store screens under Robolectric against the Backend's seeded stores. It covers the
 * detail page's content, share text and tracked shop link, and the web store's history and its
 * refusal of a missing link. It follows an offline bill from the options sheet through the camera
 * to the refreshed list, and checks the boarding-pass list and the clicked-stores list that leads
 * to a missing-transaction claim. The public static helpers fake a gallery pick, press dialog
 * buttons and choose sheet options so other tests can reuse them. Screens load asynchronously, so
 * state is awaited with waitFor before asserting.
 */
package com.garlara.app.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.transactions.MissingTransactionTest;
import com.garlara.app.ui.activity.ClickedStoreActivity;
import com.garlara.app.ui.activity.MissingTransactionReportActivity;
import com.garlara.app.ui.activity.OfflineStoreActivity;
import com.garlara.app.ui.activity.StoreDetailActivity;
import com.garlara.app.ui.activity.StoreFileUploadActivity;
import com.garlara.app.ui.activity.WebViewStoreActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import backend.Backend;
import ui.dialogs.OptionsSheet;

public class StoreScreensTest extends AppTestBase {

    /** Answers the running picker request as the gallery app would, with a small PNG. */
    public static Intent galleryPick() {
        // An 8×8 bitmap is enough for a valid PNG, whose bytes the screen can then read like a
        // real picture.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The nanoTime suffix gives each call its own URI, so each registered stream stays
        // separate from earlier ones.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // Registering the stream with the shadow content resolver lets the screen open this URI as
        // if a gallery provider served it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(uri);
    }

    /**
     * Presses a button on the newest AlertDialog, then idles the main looper so the click's posted
     * work, such as a dismissal or a follow-up dialog, has run before the caller asserts.
     */
    public static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an option of the screen's OptionsSheet: 2 camera (replyLayout), 1 gallery (commentLayout). */
    public static void pickOption(FragmentActivity activity, int viewId) {
        // Idling first lets a just-shown sheet attach to the fragment manager; get() throws if no
        // OptionsSheet is present.
        shadowOf(Looper.getMainLooper()).idle();
        OptionsSheet sheet = (OptionsSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OptionsSheet).findFirst().get();
        // The option's view is looked up in the sheet's dialog, whose window holds the sheet's
        // content.
        sheet.getDialog().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeDetailShowsTheStoreSharesItAndOpensTheTrackedLinkInACustomTab() {
        JsonObject user = loggedInUser("Shopper");
        // storeId 2 selects a seeded store, whose title, description, reward line and button text
        // are asserted below.
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent().putExtra("storeId", "2")).setup().get();
        TextView title = activity.findViewById(R.id.txt_layout_title_text);
        // The title is filled in when the store details arrive, so it signals that loading has
        // finished.
        waitFor(() -> title.getText().toString().equals("Leaf Fashion"));
        assertEquals("Clothes made from organic cotton.", ((TextView) activity.findViewById(R.id.txt_activity_sore_detail_description)).getText().toString().trim());
        assertEquals("Earn 8 Garlara per order", ((TextView) activity.findViewById(R.id.UITitleText)).getText().toString());
        assertEquals("Shop Now", ((Button) activity.findViewById(R.id.btn_activity_store_detail_action)).getText().toString());

        activity.findViewById(R.id.img_layout_title_share_button).performClick();
        // The share intent is started straight from the click with no wait; its text must hold the
        // store name in asterisks and end with the store's path.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("*Leaf Fashion*") && share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/greenstore/leaffashion"));

        activity.findViewById(R.id.btn_activity_store_detail_action).performClick();
        // The click is recorded with the backend before the tab opens, so each poll advances the
        // looper 300 ms to let the posted work run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent tab = shadowOf(activity).getNextStartedActivity();
        // The click id comes from the store_clicks row the backend made for this user, and it must
        // appear in the opened link.
        String clickId = Backend.state().find("store_clicks", "user_id", user.get("id").getAsString()).get("click_id").getAsString();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://leaffashion.example/?ref=garlara&click_id=" + clickId, tab.getDataString());
        // The custom tabs session extra marks this launch as a custom tab rather than a plain
        // browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void webStoreLoadsTheLinkWalksBackThroughItsPagesAndRefusesNoLink() {
        Intent intent = new Intent().putExtra("webLink", "https://greenbasket.example/shop").putExtra("title", "Green Basket");
        WebViewStoreActivity activity = Robolectric.buildActivity(WebViewStoreActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("Green Basket", ((TextView) activity.findViewById(R.id.lbl_top)).getText().toString());
        assertEquals("https://greenbasket.example/shop", shadowOf(web).getLastLoadedUrl());
        // With no chrome client to create a window, a link to a new window or a popup must open in this one.
        assertFalse(web.getSettings().supportMultipleWindows());
        // With two history entries, the first back press goes back a page and keeps the screen
        // open, and only the second finishes it.
        shadowOf(web).pushEntryToHistory("https://greenbasket.example/shop");
        shadowOf(web).pushEntryToHistory("https://greenbasket.example/cart");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Without a webLink extra the screen shows a toast and finishes at once.
        WebViewStoreActivity noLink = Robolectric.buildActivity(WebViewStoreActivity.class).setup().get();
        assertEquals("Invalid link", ShadowToast.getTextOfLatestToast());
        assertTrue(noLink.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offlineBillGoesFromTheSheetThroughThePickedPictureToTheStoresList() {
        JsonObject user = loggedInUser("Bill Payer");
        // An issued bill is seeded for this user so the list starts with exactly one row and the
        // upload later makes it two.
        JsonObject bill = new JsonObject();
        bill.addProperty("user_id", user.get("id").getAsString());
        bill.addProperty("type", "offline_store_bill");
        bill.addProperty("status", "garlara_issued");
        bill.addProperty("message", "Bill for City Bazaar");
        bill.addProperty("point_cr", "12");
        bill.addProperty("created_on", "2026-01-05T10:00:00");
        Backend.state().insert("store_bills", bill);
        // Store 3 is a seeded offline store, handed over as JSON in the JsonData extra that
        // OfflineStoreActivity reads.
        JsonObject store = Backend.state().find("stores", "id", "3");
        OfflineStoreActivity activity = Robolectric.buildActivity(OfflineStoreActivity.class,
                new Intent().putExtra("JsonData", store.toString())).setup().get();
        assertEquals("Scan your bill of offline shopping", ((TextView) activity.findViewById(R.id.txtHint)).getText().toString());
        Button upload = activity.findViewById(R.id.uploadButton);
        assertEquals("Upload offline store bill", upload.getText().toString());
        RecyclerView list = activity.findViewById(R.id.transactions_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Camera and image permissions are granted up front, so picking the option goes straight
        // on to the upload screen without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        upload.performClick();
        // replyLayout is the camera option, which the started intent confirms with method Camera.
        pickOption(activity, R.id.replyLayout);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StoreFileUploadActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("Camera", next.intent.getStringExtra("method"));
        assertEquals("3", next.intent.getStringExtra("StoreId"));
        assertEquals("offline_store_bill", next.intent.getStringExtra("StoreType"));

        // Building the upload screen from that same intent makes it start the camera capture
        // itself.
        StoreFileUploadActivity screen = Robolectric.buildActivity(StoreFileUploadActivity.class, next.intent).setup().get();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries a small bitmap under the data extra, as a camera thumbnail would, and
        // it must show in the preview without closing the screen.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertFalse(screen.isFinishing());
        assertNotNull(((ImageView) screen.findViewById(R.id.imgSelected)).getDrawable());
        screen.findViewById(R.id.btnUpload).performClick();
        // The positive button confirms the upload, and the wait then holds until a new dialog with
        // an Ok button is showing, which marks the upload as answered.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("Ok"));
        // Index 1 is the new bill after the seeded one at index 0; its store name must come from
        // the store passed in, and its file_id must point to stored upload bytes.
        JsonObject sent = Backend.state().where("store_bills", "user_id", user.get("id").getAsString()).get(1);
        assertEquals("offline_store_bill", sent.get("type").getAsString());
        assertEquals("City Bazaar", sent.get("store_name").getAsString());
        assertTrue(Backend.state().upload(sent.get("file_id").getAsString()).length > 0);
        // Pressing Ok makes the upload screen return RESULT_OK and finish.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // Handing that result back to the offline screen makes it reload the list, which must then
        // show both bills.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void boardingPassStoreListsTheUsersTravelUploads() {
        JsonObject user = loggedInUser("Flyer");
        JsonObject pass = new JsonObject();
        pass.addProperty("user_id", user.get("id").getAsString());
        pass.addProperty("type", "boarding_pass");
        pass.addProperty("status", "under_process");
        pass.addProperty("message", "Boarding pass for Sky Travel");
        pass.addProperty("created_on", "2026-01-06T08:00:00");
        Backend.state().insert("store_bills", pass);
        OfflineStoreActivity activity = Robolectric.buildActivity(OfflineStoreActivity.class,
                new Intent().putExtra("JsonData", Backend.state().find("stores", "id", "4").toString())).setup().get();
        assertEquals("Upload boarding pass", ((Button) activity.findViewById(R.id.uploadButton)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.transactions_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Rows exist as child views only after measure and layout, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Boarding pass for Sky Travel", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void clickedStoresListTheUsersClicksAndAFiledClaimClosesTheList() {
        JsonObject user = loggedInUser("Clicker");
        // MissingTransactionTest.click records a store click for the user, which is what this
        // screen lists.
        MissingTransactionTest.click(user, "1", "Green Basket", "GC1");
        ClickedStoreActivity activity = Robolectric.buildActivity(ClickedStoreActivity.class).setup().get();
        assertEquals("Select store", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // StoresTest.tap finds the row by position, so the list must be laid out first.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StoresTest.tap(list, 0);
        Intent claim = shadowOf(activity).getNextStartedActivity();
        assertEquals(MissingTransactionReportActivity.class.getName(), claim.getComponent().getClassName());
        // The tapped row's JSON is passed on, carrying the click label and its creation date.
        assertTrue(claim.getStringExtra("JsonData").contains("\"label\":\"GC1\""));
        assertTrue(claim.getStringExtra("JsonData").contains("\"created_on\":\"2026-02-01\""));
        // A RESULT_OK from the claim screen, even with no data, finishes the list.
        shadowOf(activity).receiveResult(claim, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
