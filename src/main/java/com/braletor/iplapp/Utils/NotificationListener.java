/*
 * Turns Firebase data messages into notifications that open MainActivity. onMessageReceived passes
 * any non-empty data map to handleNotificationType, which forwards three types to
 * showNotification. showNotification parses the detail JSON, puts its topicId into the intent as
 * subid, and posts through buildNotification and NotificationHelper on Android O and later, or
 * through createLegacyNotification below that. notificationTitle is shared state: showNotification
 * sets it from the title entry and the legacy path reads it.
 */
package com.braletor.iplapp.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.braletor.iplapp.MainActivity;
import com.braletor.iplapp.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListener extends AppMessagingService {

    String logTag = getClass().getName();
    String notificationTitle = "Testing";
    /**
     * Static, so ids keep rising across service instances in one process. The first id handed out
     * is 101.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(100);
    NotificationHelper notificationHelper;

    public Notification.Builder buildNotification(String title, String messageBody, int requestCode, Intent intent) {
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent, and FLAG_ONE_SHOT
        // lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id matches the one NotificationHelper creates. The body text is rendered
            // as HTML.
            return new Notification.Builder(getApplicationContext(), "com.kara.swalwa")
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.wicket)
                    .setContentTitle(title)
                    .setContentText(Html.fromHtml(messageBody))
                    .setContentIntent(pendingIntent)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setAutoCancel(true);
        }
        // Below O no builder is made. showNotification calls this only on O and later, but still
        // checks for null.
        return null;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The helper, which also creates the channel, exists only on O and later, the only
            // case in which showNotification uses it.
            notificationHelper = new NotificationHelper(this);
        }
        // Messages without a data map are not shown here.
        if (remoteMessage.getData().size() > 0) {
            AppUtils.logDebug(logTag, "Alex app state[messaging service called]");
            handleNotificationType(remoteMessage.getData());
        }
    }

    public void handleNotificationType(Map<String, String> extras) {
        String notificationType = extras.get("notification_type");
        AppUtils.logVerbose(logTag, "Alex notification type[" + notificationType + "]");
        // Types other than the three listed fall through, and nothing is shown.
        switch (notificationType) {
            case "points_table":
            case "captain_change":
            case "team_change":
                showNotification(extras);
                break;
        }
    }

    /**
     * This is the legacy method used when operating system version is lesser than Android O.
     */
    public void createLegacyNotification(Intent intent, int requestCode, String
            messageExtraBody) {
        AppUtils.logVerbose("Alex ", "Alex you are here createNotification called");
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                requestCode,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(Html.fromHtml(messageExtraBody));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(Html.fromHtml(messageExtraBody));
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notificationBuilder.setAutoCancel(true);
        Notification n = notificationBuilder.build();
        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Each legacy notification gets a fresh id, so they stack. The requestCode parameter only
        // keys the PendingIntent.
        nm.notify(nextNotificationId(), n);
    }

    public void showNotification(Map<String, String> extras) {
        Intent popupIntent = new Intent(getApplicationContext(), MainActivity.class);
        JSONObject dataObject;
        // A unique action per message keeps each intent distinct when pending intents are matched,
        // so one notification's tap target does not overwrite another's extras.
        popupIntent.setAction(Long.toString(System.currentTimeMillis()));
        // NEW_TASK is needed to start an activity from a service. SINGLE_TOP reuses MainActivity
        // if it is already on top.
        popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle b = new Bundle();
        notificationTitle = extras.get("title");
        AppUtils.logVerbose(logTag, "Alex title [" + extras.get("title") + "]");
        try {
            // The detail entry must be a JSON object holding topicId and bodyText. A parse failure
            // or a missing key is caught below, and no notification appears.
            dataObject = new JSONObject(extras.get("detail"));
            popupIntent.putExtra("subid", String.valueOf(dataObject.get("topicId")));
            popupIntent.putExtras(b);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppUtils.logVerbose(logTag, "Alex title 1[" + extras.get("title") + "]");
                Notification.Builder notificationBuilder = buildNotification(extras.get("title"), dataObject.getString("bodyText"), 1000, popupIntent);
                if (notificationBuilder != null) {
                    AppUtils.logVerbose(logTag, "Alex title 2[" + extras.get("title") + "]");
                    // Every notification on O and later uses id 1000, so a new one replaces the
                    // previous one instead of stacking.
                    notificationHelper.postNotification(1000, notificationBuilder);
                } else {
                    AppUtils.logError("FCMMessagingService", "Alex notification not shown notificationBuilder found null");
                }
            } else {
                createLegacyNotification(popupIntent, 1000, dataObject.getString("bodyText"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int nextNotificationId() {
        return notificationIdCounter.incrementAndGet();
    }
}
