/*
 * Hides notification building and channel creation behind an SDK check, so callers need not branch
 * on the Android version.
 */
package oms.mmc.viewpaper.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 通知工具：builds the download notification, on its channel where the system has channels.
 */
public class NotificationHelper {

    public static Notification createNotification(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, channelId).build();
        }
        // Below Android O there are no channels, so a bare Notification is returned and channelId
        // goes unused.
        return new Notification();
    }

    public static void createChannel(NotificationManager manager, String channelId, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With IMPORTANCE_LOW the notifications on this channel show without sound.
            manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW));
        }
    }
}
