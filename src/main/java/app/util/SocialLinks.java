/*
 * Opens the app's social profiles. For each network it checks whether that network's own app
 * package is installed and, if so, targets it with an app-specific URI; otherwise it opens the
 * profile's web address in any handler. Profile names and ids are fixed fields, and when no
 * activity can handle the intent a short toast reports the error.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class SocialLinks {

    private final String pageName = "leafpoint_app";
    private final String facebookId = "100000000000000";
    private final String twitterHandle = "Leafpoint_app";

    private Context context;

    public SocialLinks(Context context) {
        this.context = context;
    }

    /**
     * Presence is tested by asking PackageManager for the package's info; a NameNotFoundException
     * means it is not installed.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openFacebook(){
        try {
            // Both the app URI and the web fallback are built from facebookId.
            Uri uri = Uri.parse("fb://profile/"+facebookId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.facebook.katana");
            boolean isAppInstalled = isAppInstalled(context, "com.facebook.katana");
            if (isAppInstalled) {
                context.startActivity(intent);
            } else {
                // If the Facebook app is not installed, open the Facebook web page in a browser
                uri = Uri.parse("https://www.facebook.com/"+facebookId);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error opening Facebook", Toast.LENGTH_SHORT).show();
        }
    }

    public void openInstagram(){
        try {

            // One http URI serves both branches: with setPackage it opens in that app, and without
            // it any browser or app that claims the link can open it.
            Uri uri = Uri.parse("http://instagram.com/_u/"+pageName);
            Intent insta = new Intent(Intent.ACTION_VIEW , uri);
            insta.setPackage("com.instagram.android");
            if (isAppInstalled(context,"com.instagram.android")) {
                context.startActivity(insta);
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error opening Instagram", Toast.LENGTH_SHORT).show();
        }

    }

    public void openTwitter() {
        try {
            // The app URI selects the profile through the screen_name query parameter, while the
            // web fallback puts the same handle in the path.
            Uri uri = Uri.parse("twitter://user?screen_name="+twitterHandle);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.twitter.android");
            boolean isTwitterInstalled = isAppInstalled(context, "com.twitter.android");

            if (isTwitterInstalled) {
                context.startActivity(intent);
            } else {
                uri = Uri.parse("https://twitter.com/"+twitterHandle);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error opening Twitter", Toast.LENGTH_SHORT).show();
        }
    }
}
