// Stand-in for the EasyImage image-picker library (pl.aprilapps.easyphotopicker), which no registry
// serves: written from the app's calls. The camera and the gallery open through Android's own
// intents, and the picked image comes back as a File in the app's cache.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public final class EasyImage {
    public static final int REQ_TAKE_PICTURE = 9068;
    public static final int REQ_PICK_PICTURE_FROM_GALLERY = 4972;
    private static final String PREFS = "easyimage", KEY_TYPE = "type";

    public enum ImageSource { GALLERY, CAMERA }

    private EasyImage() {
    }

    /** Opens the camera app; the picture comes back as its small "data" bitmap. */
    public static void openCamera(Activity activity, int type) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_TAKE_PICTURE, type);
    }

    public static void openGallery(Activity activity, int type) {
        start(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_PICK_PICTURE_FROM_GALLERY, type);
    }

    /** Hands a result of one of the two requests to the callback; ignores any other request. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_TAKE_PICTURE && requestCode != REQ_PICK_PICTURE_FROM_GALLERY) return;
        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;
        int type = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_TYPE, 0);
        // A camera result that is OK but has no Intent counts as cancelled here, since only the
        // returned "data" bitmap is read, whereas the library has the camera write to a file it
        // named and reads that file.
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCanceled(source, type);
            return;
        }
        File file = new File(activity.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
        try {
            if (source == ImageSource.CAMERA) {
                Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (bitmap == null) throw new IOException("The camera returned no picture");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                Uri uri = data.getData();
                if (uri == null) throw new IOException("The gallery returned no picture");
                try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    if (in == null) throw new IOException("Cannot read " + uri);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            callback.onImagePickerError(e, source, type);
            return;
        }
        // Outside the try: what the app's own callback throws is the app's, not a picker error.
        callback.onImagesPicked(Collections.singletonList(file), source, type);
    }

    private static void start(Activity activity, Intent intent, int requestCode, int type) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(intent, requestCode);
    }
}
