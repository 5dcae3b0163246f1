/*
 * fetchToken makes sure a FirebaseApp exists and asks Firebase Messaging for the token. When the
 * token arrives, it is compared with the stored token and then saved. The result reaches the
 * callback from the task's completion listener, which Tasks runs on the main thread. A failure
 * while starting the request reaches onFailure at once.
 */
package fcm;

import android.content.Context;

import com.garlara.app.application.AppController;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/** Fetches this install's push token from Firebase and keeps it in the settings store. */
public class FcmTokenManager {

    private final Context context;

    public FcmTokenManager(Context context) {
        this.context = context;
    }

    /** The callback hears the token (and whether it differs from the stored one), or why there is none. */
    public static class TokenCallback {
        public void onTokenReceived(String token, boolean isNew) {
        }

        public void onFailure(String error) {
        }
    }

    public void fetchToken(final TokenCallback callback) {
        try {
            if (FirebaseApp.getApps(context).isEmpty()) {
                FirebaseApp.initializeApp(context);
            }
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    String token = task.getResult();
                    // The comparison is made before setFcmToken overwrites the stored value; with
                    // nothing stored yet, equals returns false and isNew is true.
                    boolean isNew = !token.equals(AppController.getInstance().getPrefs().getFcmToken());
                    AppController.getInstance().getPrefs().setFcmToken(token);
                    callback.onTokenReceived(token, isNew);
                } else {
                    // A failed task that carries no exception reports No token.
                    callback.onFailure(task.getException() == null ? "No token" : String.valueOf(task.getException().getMessage()));
                }
            });
        } catch (RuntimeException e) {
            callback.onFailure(String.valueOf(e.getMessage()));
        }
    }
}
