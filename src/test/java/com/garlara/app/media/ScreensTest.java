/*
 * Tests standalone screens, each started with Robolectric to the resumed state. These are the zoom
 * viewer, the in-app web view with its back handling, the ContentOpener routing, the
 * account-deletion mail Intent, the ads layout and the feedback form. The start helper is also
 * used by the other tests in this package. Most checks read started Intents, toasts, view
 * visibility or backend rows after a tap.
 */
package com.garlara.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.AdsVideoActivity;
import com.garlara.app.ui.activity.DeleteAccountActivity;
import com.garlara.app.ui.activity.FeedbackSubmitActivity;
import com.garlara.app.ui.activity.WebViewActivity;
import com.garlara.app.ui.activity.WebViewStoreActivity;
import com.garlara.app.ui.activity.ZoomImageActivity;
import com.google.gson.JsonObject;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.util.ContentOpener;
import backend.Backend;

public class ScreensTest extends AppTestBase {

    /**
     * Builds the activity with the given Intent and runs setup, which takes it through create,
     * start and resume until it is visible, so its views can be found and clicked at once.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void zoomShowsAnImageUrlAndRefusesAnythingElse() {
        Intent intent = new Intent().putExtra("FilePath", backend.baseUrl() + "/cdn/greetings/a.png").putExtra("Title", "Tree");
        ZoomImageActivity zoom = start(ZoomImageActivity.class, intent);
        assertEquals("Tree", ((TextView) zoom.findViewById(R.id.tvTitles)).getText().toString());
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.image).getVisibility());
        assertFalse(zoom.isFinishing());
        ImageViewTouch image = zoom.findViewById(R.id.image);
        // The bitmap rectangle is only useful once the picture has loaded; it is then expected to
        // be centred in the view within one pixel.
        waitForPicture(image);
        assertEquals(image.getHeight() / 2f, image.getBitmapRect().centerY(), 1);
        assertEquals(image.getWidth() / 2f, image.getBitmapRect().centerX(), 1);

        // A value that is not a URL shows a toast and finishes the screen without loading
        // anything.
        zoom = start(ZoomImageActivity.class, new Intent().putExtra("FilePath", "not a url"));
        assertEquals("No image found", ShadowToast.getTextOfLatestToast());
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void webViewLoadsTheLinkAndBackWalksItsHistory() {
        String link = backend.baseUrl() + "/cdn/help.png";
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("webLink", link).putExtra("title", "Help"));
        assertEquals("Help", ((TextView) web.findViewById(R.id.lbl_top)).getText().toString());
        WebView page = web.findViewById(R.id.webView);
        // The link is loaded as given. The progress bar stays visible until onPageFinished is
        // called through the shadow's client.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressBar).getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, link);
        assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());

        // With two history entries the first back press calls goBack once and keeps the screen
        // open. Nothing is left to go back to after that, so the second back press finishes the
        // screen and the goBack count stays at 1.
        shadowOf(page).pushEntryToHistory(link);
        shadowOf(page).pushEntryToHistory(link + "?next");
        shadowOf(web).setIsTaskRoot(false);
        web.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(web.isFinishing());

        // An Intent with no webLink shows "Invalid link" and finishes the screen.
        web = start(WebViewActivity.class, new Intent());
        assertEquals("Invalid link", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void contentOpenerZoomsImagesAndBrowsesTheRest() {
        // The ads screen is only used as a host activity for ContentOpener.
        Activity from = start(AdsVideoActivity.class, new Intent());
        // With a null type, a URL ending in ".jpg" opens the zoom screen with the URL and title;
        // the "JPG" earlier in the name does not change this.
        new ContentOpener(from).openContent(null, "https://x.example/tree.JPG.jpg", "Tree");
        Intent zoom = shadowOf(from).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://x.example/tree.JPG.jpg", zoom.getStringExtra("FilePath"));
        assertEquals("Tree", zoom.getStringExtra("Title"));

        // Type "link" opens the store web view with the URL and title.
        new ContentOpener(from).openContent("link", "https://x.example/about", "About");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewStoreActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://x.example/about", web.getStringExtra("webLink"));
        assertEquals("About", web.getStringExtra("title"));
    }

    @Test
    public void deleteAccountOpensAMailToSupportNamingTheUser() {
        JsonObject user = loggedInUser("Dev Delete");
        DeleteAccountActivity screen = start(DeleteAccountActivity.class, new Intent());
        screen.findViewById(R.id.button).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        // The mail goes to the support address string resource, and its body ends with the user's
        // full name and then their mobile number in parentheses on the next line.
        assertArrayEquals(new String[] {screen.getString(R.string.activity_support_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Request for Account Deletion", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Dev Delete\n(" + user.get("mobile_number").getAsString() + ")"));
    }

    @Test
    public void adsVideoShowsItsLayout() {
        AdsVideoActivity ads = start(AdsVideoActivity.class, new Intent());
        assertTrue(((android.view.ViewGroup) ads.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void feedbackIsConfirmedSubmittedAndCloses() {
        JsonObject user = loggedInUser("Fay Feedback");
        FeedbackSubmitActivity screen = start(FeedbackSubmitActivity.class, new Intent());
        // The form is prefilled with the logged-in user's name and email.
        assertEquals("Fay Feedback", ((EditText) screen.findViewById(R.id.name_input)).getText().toString());
        assertEquals(user.get("email_id").getAsString(), ((EditText) screen.findViewById(R.id.email_input)).getText().toString());

        // Empty feedback shows a toast and no confirmation dialog.
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter feedback", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) screen.findViewById(R.id.feedback_input)).setText("More trees near the river");
        screen.findViewById(R.id.submit_button).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirmation the feedback is stored, a thank-you toast shows and the screen
        // closes. Exactly one row holding the typed text exists for this user.
        waitFor(screen::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        List<String> kept = Backend.state().table("feedbacks").stream()
                .filter(f -> user.get("id").getAsString().equals(f.get("created_by").getAsString()))
                .map(f -> f.get("feedback").getAsString()).collect(Collectors.toList());
        assertEquals(List.of("More trees near the river"), kept);
    }
}
