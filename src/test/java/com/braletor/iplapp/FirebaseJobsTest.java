/*
 * Tests the push-notification path and the analytics event. deliver sends a cloud messaging
 * broadcast and waits for the start of the NotificationListener service. It then runs that service
 * through create and startCommand, waits until the service stops itself, and reads every posted
 * notification. The tests check which types post a notification, what it shows and what it opens.
 * They also check that opening a screen logs select_content with the device id.
 */
package com.braletor.iplapp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.braletor.iplapp.Utils.NotificationListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirebaseJobsTest extends AppTestBase {

    /**
     * Gives each delivered broadcast its own google.message_id.
     */
    static int messageId;

    /** Delivers a data message as the device does; returns the notifications posted once it is handled. */
    static List<Notification> deliver(String type, String detail) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("from", "000000000000")
                .putExtra("google.message_id", "message" + ++messageId).putExtra("notification_type", type)
                .putExtra("title", "Points").putExtra("detail", detail));
        // The analytics SDK starts its own service too: take the start of the app's messaging service.
        ComponentName messaging = new ComponentName(app, NotificationListener.class);
        Intent start = null;
        // Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper so the broadcast
        // is dispatched. Started services of other components are taken off the queue and skipped.
        for (int i = 0; i < 200 && (start == null || !messaging.equals(start.getComponent())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            start = shadowOf(app).getNextStartedService();
        }
        NotificationListener service = Robolectric.buildService(NotificationListener.class, start).create().startCommand(0, 1).get();
        // The message is handled asynchronously and the service ends with stopSelf, so the same 4
        // s poll waits for it; the assert below fails if it never finishes.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Returns every notification posted so far in the test, so a second delivery in the same
        // test also sees the earlier ones.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void listedTypePostsNotificationThatOpensHome() throws Exception {
        List<Notification> posted = deliver("points_table", "{\"topicId\":7,\"bodyText\":\"Table <b>updated</b>\"}");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("com.kara.swalwa", notification.getChannelId());
        assertEquals("Points", notification.extras.getString(Notification.EXTRA_TITLE));
        // bodyText is read as HTML, so the <b> tags drop out of the shown text.
        assertEquals("Table updated", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The numeric topicId 7 from the detail JSON arrives as the string extra "subid".
        assertEquals("7", open.getStringExtra("subid"));
    }

    @Test
    public void otherTypeOrDetailNotJsonPostsNothing() throws Exception {
        assertEquals(0, deliver("score_update", "{\"topicId\":7,\"bodyText\":\"Score\"}").size());
        // Each call runs the full delivery and stop wait, so both failing inputs still end with
        // the service stopping itself.
        assertEquals(0, deliver("team_change", "not json").size());
    }

    @Test
    public void openingScreenLogsSelectContentWithDeviceIdAndScreen() throws Exception {
        open(TeamList.class, null);
        boolean logged = false;
        // The event is logged asynchronously, so the FA log is polled up to 250 times, 20 ms
        // apart. item_id must equal the ANDROID_ID that HostApp sets.
        for (int i = 0; i < 250 && !logged; i++) {
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
                logged |= item.msg.startsWith("Logging event: origin=app,name=select_content,params=Bundle[{item_name=com.braletor.iplapp.TeamList,")
                        && item.msg.endsWith(" item_id=5f2a9c41d07b36e8}]");
            }
        }
        assertTrue(logged);
    }
}
