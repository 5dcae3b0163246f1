// Stand-in for the EasyImage image-picker library (pl.aprilapps.easyphotopicker), which no registry
// serves: the callback of EasyImage.handleActivityResult, written from the app's calls.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class DefaultCallback {

    /** The picked images, as files in the app's cache. */
    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
