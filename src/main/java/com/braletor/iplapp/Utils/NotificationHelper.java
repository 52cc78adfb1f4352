/*
 * Wraps a Context to post notifications on one high-importance channel, which the constructor
 * creates on Android O and later. The NotificationManager is fetched lazily and kept.
 * postNotification posts only on O and later and logs otherwise.
 */
package com.braletor.iplapp.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

public class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
        createChannel();

    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Builders that post here must use this same channel id, as
            // NotificationListener.buildNotification does. Creating a channel that already exists
            // does not add a second one.
            NotificationChannel channel = new NotificationChannel("com.kara.swalwa", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(channel);
        } else {
            AppUtils.logVerbose("NotificationHelper", "Alex Something went wrong notification createChannels");
        }
    }

    /**
     * Posting again with the same id replaces the notification already shown.
     */
    public void postNotification(int id, Notification.Builder n) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().notify(id, n.build());
        } else {
            AppUtils.logVerbose("NotificationHelper", "Alex Something went wrong notification notify");
        }

    }
}
