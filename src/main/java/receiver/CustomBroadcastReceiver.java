/*
 * onReceive runs on the main thread and changes nothing. Its log line joins the intent's action
 * with the country id read from the settings when the broadcast arrives. A country saved before
 * the broadcast is sent is therefore the one that appears.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garlara.app.application.AppController;
import com.garlara.app.logging.AppLogger;

/**
 * Hears the app's own broadcast, com.example.ACTION_CUSTOM_BROADCAST, which MainActivity sends
 * after the user picks another country, and logs the country now stored. The screens that show
 * country data (the store list) register their own receivers for it and reload.
 */
public class CustomBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("CustomBroadcastReceiver", intent.getAction() + ": country "
                + AppController.getInstance().getPrefs().getCountryId());
    }
}
