/*
 * Wraps Google sign-in for one Activity. signIn launches the sign-in screen with email requested,
 * under REQUEST_CODE. The activity must then pass the resulting Task to handleSignInResult, which
 * reports either the account or an error message through SignInCallback. The helper keeps no state
 * beyond the activity, so the two calls only have to come in that order.
 */
package signin;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Google sign-in: starts the sign-in screen for a result under REQUEST_CODE and reads its account. */
public class GoogleSignInHelper {

    public static final int REQUEST_CODE = 189;

    public interface SignInCallback {
        void onSuccess(GoogleSignInAccount account);

        void onError(String errorMessage);
    }

    private final Activity activity;

    public GoogleSignInHelper(Activity activity) {
        this.activity = activity;
    }

    public void signIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), REQUEST_CODE);
    }

    public void handleSignInResult(Task<GoogleSignInAccount> task, SignInCallback callback) {
        try {
            // getResult rethrows the ApiException of a failed sign-in, and its status code goes
            // into the error message; other exception types are not caught here.
            callback.onSuccess(task.getResult(ApiException.class));
        } catch (ApiException e) {
            callback.onError("Google sign-in failed (" + e.getStatusCode() + ")");
        }
    }
}
