/*
 * Receives Firebase push messages and, only when the stored settings show notifications enabled
 * and a logged-in user, turns each one into a ServerConfig and hands it to ApiRequest to send. The
 * message's data map and its notification title, body and image URL are merged into one JSON
 * object, which Gson then maps onto ServerConfig's fields. New tokens are only logged.
 */
package com.garlara.app.fcm;

import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.garlara.app.application.AppController;

import java.util.Map;

import org.json.JSONObject;

import app.prefs.SettingsStore;
import notification.ApiRequest;
import notification.ServerConfig;

public class NotificationService extends FirebaseMessagingService {

    private static final String TAG = "NotificationService";
    SettingsStore prefs;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AppLogger.debug(TAG, "onMessageReceived data : " + remoteMessage.getData());
        // Read again on every message from the application singleton, so a setting changed between
        // messages takes effect on the next one.
        prefs = AppController.getInstance().getPrefs();

        boolean showNotification = prefs.isNotificationEnabled();
        boolean isLoggedIn = prefs.isLoggedIn();

        AppLogger.debug(TAG, "onMessageReceived, show notification = " + showNotification + " ---");
        AppLogger.debug(TAG, "onMessageReceived, is session = " + isLoggedIn + " ---");

        // Both conditions must hold: notifications on (isNotificationEnabled) and logged in (isLoggedIn).
        if(showNotification && isLoggedIn) {
            Map<String, String> data = remoteMessage.getData();
            // Starts from the data entries, so the title, body and image_url keys put below
            // replace any data entries with the same names.
            JSONObject jsonObject = new JSONObject(data);
            // A data-only message has no notification part, so getNotification returns null and
            // the first put throws. The catch logs it and the object keeps only the data entries.
            try {
                jsonObject.put("title", remoteMessage.getNotification().getTitle());
                jsonObject.put("body", remoteMessage.getNotification().getBody());
                jsonObject.put("image_url", remoteMessage.getNotification().getImageUrl());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            Gson gson = new Gson();
            // Gson fills only ServerConfig fields whose names match the JSON keys; other keys are
            // ignored.
            ServerConfig notification = gson.fromJson(jsonObject.toString(), ServerConfig.class);
            new ApiRequest(getApplicationContext(), notification).send();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppLogger.debug(TAG, "onNewToken : " + token);
    }

}
