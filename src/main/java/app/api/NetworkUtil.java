/*
 * Reports whether the device has an active, connected network; a null context gives false.
 */
package app.api;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Both a missing active network and one that is not yet connected fall through to
			// false.
			if (connectivityManager.getActiveNetworkInfo() != null
					&& connectivityManager.getActiveNetworkInfo().isConnected()) {
				return true;
			}
		}
		return false;
	}
}
