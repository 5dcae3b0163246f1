/*
 * Opens a file path either in an image zoom screen or in a web view screen, depending on whether
 * the path or the type mentions an image extension.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.garlara.app.ui.activity.WebViewStoreActivity;
import com.garlara.app.ui.activity.ZoomImageActivity;

import com.garlara.app.logging.AppLogger;

public class ContentOpener {

    Context context;

    public ContentOpener(Context context) {
        this.context = context;
    }

    public void openContent(String fileType, String filePath, String where) {
        fileType = fileType == null ? "" : fileType;
        filePath = filePath == null ? "" : filePath;
        AppLogger.log("File Path : " + filePath);
        if (filePath.isEmpty()) {
            ToastUtils.showMessage("Invalid file path");
        } else if (filePath.contains(".png") || filePath.contains(".jpg") || filePath.contains(".jpeg")
                || fileType.contains(".png") || fileType.contains(".jpg") || fileType.contains(".jpeg")) {
            Intent intent = new Intent(context, ZoomImageActivity.class);
            intent.putExtra("FilePath", filePath);
            intent.putExtra("Title", where);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebViewStoreActivity.class);
            // The two screens read different extra keys, FilePath and Title versus webLink and
            // title, so each branch must keep its own spelling.
            intent.putExtra("webLink", filePath);
            intent.putExtra("title", where);
            context.startActivity(intent);
        }
    }
}
