package com.garlara.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.garlara.app.R;
import com.garlara.app.testing.AppTestBase;
import com.garlara.app.ui.activity.FileChooserActivity;
import com.garlara.app.ui.activity.UpdateProfileActivity;
import com.garlara.app.ui.activity.UsernameActivity;
import com.garlara.app.ui.activity.UploadProfilePictureActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;
import backend.State;

public class PhotoTest extends AppTestBase {

    /**
     * Writes an 8x8 ARGB bitmap as a JPEG at quality 90 into the file and returns a file Uri for
     * it. The try block closes the stream before the Uri is returned, so the file is complete when
     * a screen reads it.
     */
    static Uri jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** A picture on the device, as the gallery hands it back. */
    static Intent picked(String name) throws IOException {
        // The file is created in the app's files directory under the given name, and its Uri
        // becomes the Intent data, which is where a gallery result puts the pick.
        return new Intent().setData(jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), name)));
    }

    /**
     * Checks that the screen's most recent permission request used the expected code, grants the
     * permission in the shadow application, then delivers a granted result. Granting first means a
     * later check by the screen sees the permission held.
     */
    static void grant(Activity screen, int code, String permission) {
        assertEquals(code, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        screen.onRequestPermissionsResult(code, new String[] {permission}, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Native graphics mode gives real bitmap encoding and decoding, which the crop screen needs to
     * load and crop the JPEG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chooserPicksCropsUploadsAndReturnsTheFile() throws IOException {
        JsonObject user = loggedInUser("Cho Chooser");
        // The "16*9" ratio reaches UCrop as the floats 16 and 9, as the assertions on the crop
        // Intent show.
        FileChooserActivity screen = ScreensTest.start(FileChooserActivity.class,
                new Intent().putExtra("Remark", "Tree photo").putExtra("AspectRatio", "16*9"));
        screen.findViewById(R.id.galleryLayout).performClick();
        // The gallery path asks for the image permission with request code 2 before it opens the
        // picker.
        grant(screen, 2, Manifest.permission.READ_MEDIA_IMAGES);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // Returning the picked JPEG makes the chooser start UCrop with UCrop.REQUEST_CROP, not
        // upload the file directly.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, picked("tree.jpg"));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(16f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(9f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        // The crop screen is actually run from the chooser's Intent, so the image it returns is
        // really cropped.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        UCropView view = cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The crop action is only used once the image has loaded into the crop view, otherwise
        // there would be nothing to crop.
        waitFor(() -> view.getCropImageView().getDrawable() != null);
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(cropper::isFinishing);
        // The failure message prints UCrop's error from the result Intent, so a failed crop
        // explains itself.
        assertEquals(String.valueOf(UCrop.getError(shadowOf(cropper).getResultIntent())), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // After the crop result the chooser uploads the image and finishes. Its result carries
        // FileId, which points at the new files row, and FileName, which equals that row's
        // file_path; the row records the user and the Remark extra.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        JsonObject kept = Backend.state().find("files", "id", result.getStringExtra("FileId"));
        assertEquals(user.get("id").getAsString(), State.text(kept, "created_by"));
        assertEquals("Tree photo", State.text(kept, "remark"));
        assertEquals(State.text(kept, "file_path"), result.getStringExtra("FileName"));
    }

    @Test
    public void cameraAfterTheStorageGrantOpensTheCamera() {
        // "Camera" in place of a ratio makes the chooser ask for the camera permission with code
        // 1, then the image permission with code 3, and only then start the capture Intent.
        FileChooserActivity screen = ScreensTest.start(FileChooserActivity.class, new Intent().putExtra("AspectRatio", "Camera"));
        grant(screen, 1, Manifest.permission.CAMERA);
        grant(screen, 3, Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void profilePictureIsPickedConfirmedUploadedAndSet() throws IOException {
        JsonObject user = loggedInUser("Pia Picture");
        // The "Gallery" method opens the picker as soon as the screen starts, with no tap needed.
        UploadProfilePictureActivity screen = ScreensTest.start(UploadProfilePictureActivity.class, new Intent().putExtra("method", "Gallery"));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, picked("me.jpg"));
        assertNotNull(((ImageView) screen.findViewById(R.id.preview)).getDrawable());
        // Upload first shows a confirmation dialog. After the upload a second AlertDialog appears,
        // and the screen finishes with RESULT_OK once that dialog is confirmed too.
        screen.findViewById(R.id.uploadButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject row = Backend.state().find("users", "id", user.get("id").getAsString());
        // The user row's file_path has to equal the file_path of the files row that this user
        // created.
        assertEquals(State.text(Backend.state().find("files", "created_by", State.text(row, "id")), "file_path"), State.text(row, "file_path"));

        // An unknown method shows the invalid-call message and closes the screen at once.
        screen = ScreensTest.start(UploadProfilePictureActivity.class, new Intent().putExtra("method", "Video"));
        assertEquals(screen.getString(R.string.invalid_call), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editProfileRefreshesSavesTheNameTakesThePhotoAndShowsTheNewUsername() {
        String id = loggedInUser("Eva Edit").get("id").getAsString();
        JsonObject row = Backend.state().find("users", "id", id);
        synchronized (Backend.state()) {
            // The server name is changed after login, so "Eva Server" can only appear if the
            // screen refreshes from the backend.
            row.addProperty("full_name", "Eva Server");
        }
        UpdateProfileActivity screen = ScreensTest.start(UpdateProfileActivity.class, new Intent());
        EditText name = screen.findViewById(R.id.firstNameInput);
        waitFor(() -> name.getText().toString().equals("Eva Server"));

        name.setText("Eva Saved");
        screen.findViewById(R.id.saveButton).performClick();
        // Saving updates both the stored first name and the server's full_name.
        waitFor(() -> "Eva Saved".equals(prefs().getFirstName()));
        assertEquals("Eva Saved", State.text(row, "full_name"));

        // Tapping the picture opens the chooser with request code 12 and a square "1*1" ratio.
        screen.findViewById(R.id.profileImage).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FileChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(12, chooser.requestCode);
        assertEquals("1*1", chooser.intent.getStringExtra("AspectRatio"));
        // The path starts as the CDN files prefix and the += below extends it, so an id "7" from
        // addUpload would give baseUrl + "/cdn/files/7/me.jpg".
        String fileId, path = backend.baseUrl() + "/cdn/files/";
        synchronized (Backend.state()) {
            fileId = Backend.state().addUpload(new byte[] {1});
            JsonObject file = new JsonObject();
            file.addProperty("id", fileId);
            file.addProperty("created_by", id);
            file.addProperty("file_path", path += fileId + "/me.jpg");
            Backend.state().table("files").add(file);
        }
        // The chooser is not run; its result is built by hand to match the files row added above.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("FileId", fileId).putExtra("FileName", path));
        // The path is reassigned, so the lambda below cannot capture it and reads this copy
        // instead.
        String picture = path;
        waitFor(() -> picture.equals(prefs().getProfilePicture()));

        screen.findViewById(R.id.usernameRow).performClick();
        ShadowActivity.IntentForResult username = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UsernameActivity.class.getName(), username.intent.getComponent().getClassName());
        // The username is saved to prefs as UsernameActivity would do. The OK result should then
        // make the screen reload the field from prefs.
        prefs().setUsername("eva_renamed");
        shadowOf(screen).receiveResult(username.intent, Activity.RESULT_OK, new Intent());
        assertEquals("eva_renamed", ((EditText) screen.findViewById(R.id.usernameInput)).getText().toString());
    }
}
