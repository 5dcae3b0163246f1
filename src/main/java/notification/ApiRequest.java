/*
 * send does all the work in one call: it makes sure the channel exists, builds the tap intent,
 * optionally loads a big picture, and posts. The same time-based number serves as both the
 * PendingIntent request code and the notification id. Each push therefore gets its own entry and
 * keeps its own tap extras.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garlara.app.R;
import com.garlara.app.logging.ErrorLogger;
import com.garlara.app.ui.activity.SplashActivity;
import com.squareup.picasso.Picasso;

import app.util.AppConstants;

/**
 * Posts a push as a system notification on the app's channel. A tap opens SplashActivity with the
 * push's action and action_id, which it hands on to MainActivity.
 */
public class ApiRequest {
    private final Context context;
    private final ServerConfig notification;

    public ApiRequest(Context context, ServerConfig notification) {
        this.context = context;
        this.notification = notification;
    }

    public void send() {
        String channelId = AppConstants.NotificationChannels.notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating a channel whose id already exists does
            // not reset the importance the user chose.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("action", notification.getAction());
        intent.putExtra("action_id", notification.getActionId());
        // The tap starts a new task if needed, and CLEAR_TOP closes any screens above an existing
        // SplashActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast keeps only the low 32 bits of the time. Two pushes in the same millisecond
        // share this id, and the later one replaces the earlier.
        int id = (int) System.currentTimeMillis();
        // UPDATE_CURRENT writes these extras into any matching PendingIntent. IMMUTABLE stops the
        // receiving app from changing the intent.
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(tap);
        if (notification.getImageUrl() != null && !notification.getImageUrl().isEmpty()) {
            // Pushes arrive on a worker thread, where the picture can be loaded in place.
            try {
                // Picasso's get loads synchronously and throws on the main thread. A failed load
                // is only logged, and the notification is then posted without the picture.
                Bitmap picture = Picasso.get().load(notification.getImageUrl()).get();
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        manager.notify(id, builder.build());
    }
}
