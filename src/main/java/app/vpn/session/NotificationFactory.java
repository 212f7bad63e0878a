/*
 * Builds a notification from a ReconnectPolicy2, using its label as the title, its description as
 * the text and its notificationId as the small icon. The policy name is used as the channel id. On
 * Android O and later, the channel is created first, with its name and description taken from
 * LayoutIds string resources. Older versions use the builder without a channel.
 */
package app.vpn.session;

import app.resources.ids.LayoutIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy2;

public class NotificationFactory {

    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context;
    }

    private void createNotificationChannel(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = context.getResources().getString(LayoutIds.value2);
            String channelDescription = context.getResources().getString(LayoutIds.value);
            int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            channel.setDescription(channelDescription);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // getSystemService can return null; in that case no channel is created.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public Notification buildNotification(ReconnectPolicy2 reconnectPolicy) {

        // The channel is created again on every build. Creating a channel whose id already exists
        // does not reset its importance.
        createNotificationChannel(reconnectPolicy.name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, reconnectPolicy.name);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(reconnectPolicy.label)
                .setContentText(reconnectPolicy.description)
                .setSmallIcon(reconnectPolicy.notificationId);
        // Builder.build() exists only from API 16 (Jelly Bean); older versions fall back to
        // getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }
}
