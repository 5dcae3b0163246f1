/*
 * Shows short toasts through the application context from AppController, so callers need no
 * activity; null text is shown as an empty toast.
 */
package app.util;

import android.widget.Toast;

import com.garlara.app.application.AppController;

public class ToastUtils {
    private static Toast makeToast(String txt, int duration) {
        if (txt == null)
            txt = "";
        return Toast.makeText(AppController.getInstance(), txt, duration);
    }

    /**
     * Resolves the string resource first, then shows it the same way as showMessage.
     */
    public static void showMessageRes(int stringRes) {
        String txt = AppController.getInstance().getString(stringRes);
        showMessage(txt);
    }

    public static void showMessage(String msg) {
        showMessageWithDuration(msg, Toast.LENGTH_SHORT);
    }

    private static void showMessageWithDuration(String msg, int duration) {
        makeToast(msg, duration).show();
    }
}
