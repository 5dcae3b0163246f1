/*
 * Tests NotificationService's handling of an incoming Firebase message. push() logs a user in,
 * sets the notification preference, builds a message with both data and a notification block,
 * delivers it to a freshly created service and returns the system notification manager so each
 * test can inspect what was posted.
 */
package com.garlara.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garlara.app.fcm.NotificationService;
import com.garlara.app.testing.AppTestBase;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationServiceTest extends AppTestBase {

    private NotificationManager push(boolean notificationsOn) {
        loggedInUser("Push Reader");
        prefs().setNotificationEnabled(notificationsOn);
        // An FCM push as the library builds it: data plus the notification block.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("action", "open_store_detail").addData("action_id", "7")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "New store").addData("gcm.n.body", "Leaf Store joined")
                .build();
        // setupService creates the service and runs its onCreate before the message is delivered,
        // as the system would.
        Robolectric.setupService(NotificationService.class).onMessageReceived(message);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheSplashWithTheAction() {
        NotificationManager manager = push(true);
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New store", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Leaf Store joined", n.extras.getString(Notification.EXTRA_TEXT));
        // A non-null channel shows the service created the channel the notification was posted to.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        // The saved intent is what a tap on the notification would start; it carries the push's
        // data extras on to the splash.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.garlara.app.ui.activity.SplashActivity", tap.getComponent().getClassName());
        assertEquals("open_store_detail", tap.getStringExtra("action"));
        assertEquals("7", tap.getStringExtra("action_id"));
    }

    @Test
    public void noNotificationWhenTheUserTurnedThemOff() {
        // With the preference off the service posts nothing, so the manager's list stays empty.
        assertTrue(shadowOf(push(false)).getAllNotifications().isEmpty());
    }
}
