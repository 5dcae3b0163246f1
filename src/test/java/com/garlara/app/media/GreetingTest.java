/*
 * Tests the greeting screens against the in-process backend, each test driving one screen through
 * its views and checking the Intents it starts, its toasts and the backend tables. The template
 * screen leads either to the zoom screen or to the generate screen. The recipient screen checks
 * the typed name before opening the generate screen. The generate screen waits for the image
 * permission, then builds a card that can be shared, zoomed and generated again, and it refuses to
 * share a card whose image the server does not return.
 */
package com.garlara.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.GreetingGenerateActivity;
import com.garlara.app.ui.activity.GreetingTemplateActivity;
import com.garlara.app.ui.activity.GreetingToUserDetailActivity;
import com.garlara.app.ui.activity.ZoomImageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

public class GreetingTest extends AppTestBase {

    @Test
    public void templatesZoomOrGenerate() {
        // The template screen is opened with greetingId "1", and the backend is expected to hold
        // two templates for that greeting.
        loggedInUser("Tara Template");
        GreetingTemplateActivity screen = ScreensTest.start(GreetingTemplateActivity.class, new Intent().putExtra("greetingId", "1"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView only creates view holders after it has been measured and laid out, so
        // without these two calls findViewHolderForAdapterPosition would return null; the list is
        // sized by hand to a 1080x1920 screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Tapping the picture of the first row opens the zoom screen on that template's image and
        // does not open the generate screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picture).performClick();
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertTrue(zoom.getStringExtra("FilePath").endsWith("/cdn/greetings/earth_day_1.png"));

        // Tapping the caption of the second row opens the generate screen and passes the greeting
        // id, the image id "2" of that row and the message id "0".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.caption_text).performClick();
        Intent generate = shadowOf(screen).getNextStartedActivity();
        assertEquals(GreetingGenerateActivity.class.getName(), generate.getComponent().getClassName());
        assertEquals("1", generate.getStringExtra("greetingId"));
        assertEquals("2", generate.getStringExtra("imageId"));
        assertEquals("0", generate.getStringExtra("messageId"));
    }

    @Test
    public void recipientNameLeadsToGenerateAndCloses() {
        // No user is logged in here, because this screen only checks the typed name and passes it
        // on.
        GreetingToUserDetailActivity screen = ScreensTest.start(GreetingToUserDetailActivity.class, new Intent().putExtra("greetingId", "2"));
        // An empty name shows a toast and leaves the screen open, so no Intent is queued before
        // the valid attempt.
        screen.findViewById(R.id.nextButton).performClick();
        assertEquals("Enter user name", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.nameInput)).setText(" Asha ");
        // The name typed below is " Asha " and it arrives trimmed as "Asha". The screen also adds
        // imageId "0", because the starting Intent carries no image.
        screen.findViewById(R.id.nextButton).performClick();
        Intent generate = shadowOf(screen).getNextStartedActivity();
        assertEquals("Asha", generate.getStringExtra("toUserName"));
        assertEquals("2", generate.getStringExtra("greetingId"));
        assertEquals("0", generate.getStringExtra("imageId"));
        // The recipient screen closes after it hands off, so going back does not return to it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cardIsGeneratedAfterTheStorageGrantThenSharedZoomedAndRegenerated() throws Exception {
        JsonObject user = loggedInUser("Gia Greeting");
        // Robolectric's external storage root is moved to the parent of the public Documents
        // directory, and the directory is then created, so that the saved card is written to a
        // folder the test can read back.
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        ShadowEnvironment.setExternalStorageDirectory(documents.getParentFile().toPath());
        documents.mkdirs();
        GreetingGenerateActivity screen = ScreensTest.start(GreetingGenerateActivity.class, new Intent().putExtra("greetingId", "1"));
        // Before the permission is granted, only the permission prompt is visible and the generate
        // area stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.permissionLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.generateLayout).getVisibility());

        // The retry button requests the permission with request code 1.
        screen.findViewById(R.id.retryButton).performClick();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The shadow application grants the permission before the result is delivered, so any
        // permission check the screen makes after the callback agrees with PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, screen.findViewById(R.id.generateLayout).getVisibility());
        // The card is generated after the grant without blocking the test, and the share control
        // is only shown once it is ready.
        waitFor(() -> screen.findViewById(R.id.shareLayout).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.shareLayout).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the template message followed by a blank line and the invite line with
        // the reward.
        assertEquals("Happy Earth Day! I planted a tree for our planet.\n\nJoin my forest to claim Garlara 10", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's FileProvider authority. Its last path segment
        // names the file in Documents, and a size above zero shows that the card was written.
        assertEquals("com.garlara.app.fileprovider", image.getAuthority());
        File saved = new File(documents, image.getLastPathSegment());
        assertTrue(Files.size(saved.toPath()) > 0);

        // Tapping the preview opens the zoom screen on the template image and not on the generated
        // file.
        screen.findViewById(R.id.previewImage).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("FilePath").endsWith("/cdn/greetings/earth_day_1.png"));

        // Regenerating adds a second card row for this user, one for the first generation and one
        // for the new one, so the count reaches 2.
        screen.findViewById(R.id.regenerateLayout).performClick();
        waitFor(() -> Backend.state().table("greeting_cards").stream()
                .filter(c -> user.get("id").getAsString().equals(c.get("user_id").getAsString())).count() == 2);
    }

    @Test
    public void aCardImageTheServerDoesNotServeIsNotShared() {
        loggedInUser("Noa Nofile");
        // The template row is added while holding the Backend.state() monitor, so the edit does
        // not interleave with other code that locks the same object.
        synchronized (Backend.state()) {
            JsonObject template = new JsonObject();
            template.addProperty("id", "404");
            template.addProperty("greeting_id", "404");
            // The image URL points at a path that the backend does not serve.
            template.addProperty("image_url", backend.baseUrl() + "/greetings/not_there.png");
            template.addProperty("message", "A card with no picture.");
            template.addProperty("reward", "5");
            Backend.state().table("greeting_templates").add(template);
        }
        // The permission is granted before the screen starts, so it skips the prompt and starts
        // generating straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GreetingGenerateActivity screen = ScreensTest.start(GreetingGenerateActivity.class, new Intent().putExtra("greetingId", "404"));
        waitFor(() -> screen.findViewById(R.id.shareLayout).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.shareLayout).performClick();
        // No share Intent is started, and the user is told to generate the card again.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Please re-generate the greeting", ShadowToast.getTextOfLatestToast());
    }
}
