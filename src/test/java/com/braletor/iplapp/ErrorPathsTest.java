/*
 * Checks how the screens react to failed requests: with no active network, with the backend
 * stopped, and with the backend answering respCode 0. Each case opens several screens in a loop.
 * It then checks the latest dialog, the visibility of views and whether the screen is finishing.
 * The class name is passed as the assert message, so a failure names the screen.
 */
package com.braletor.iplapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.braletor.iplapp.prefs.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ErrorPathsTest extends AppTestBase {

    static Intent players(String team) {
        // The team extra is always "T"; only the players extra varies, and TeamPlayer sends it as
        // the team of its request, as the "team 99" message below shows.
        return new Intent().putExtra("team", "T").putExtra("players", team);
    }

    /** Clicks the dialog's OK and tells whether that closed the screen. */
    static boolean okCloses(Activity screen) {
        // positive_layout acts as the dialog's OK; isFinishing then tells whether its click called
        // finish().
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_layout).performClick();
        return screen.isFinishing();
    }

    @Test
    public void withoutNetworkEveryScreenShowsNoNetAndOkClosesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, every screen shows no_net before it makes any request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Class<?>[] screens = {MainActivity.class, TeamList.class, TeamPlayer.class, MatchSchedule.class, PointsTable.class, HIstory.class};
        for (Class<?> screen : screens) {
            Activity activity = open(screen.asSubclass(Activity.class), players("1"));
            assertEquals(screen.getName(), app.getString(R.string.no_net), dialogMessage());
            assertEquals(screen.getName(), true, okCloses(activity));
        }
    }

    @Test
    public void serverDownLeavesScreensOpenAndScheduleShowsNoSchedule() throws Exception {
        // A stopped server makes requests fail to connect, instead of answering respCode 0. The
        // screens stay open, and the schedule falls back to its no_sch view.
        backend.stop();
        Class<?>[] screens = {TeamList.class, PointsTable.class, HIstory.class};
        for (Class<?> screen : screens) {
            Activity activity = open(screen.asSubclass(Activity.class), null);
            assertEquals(screen.getName(), false, activity.isFinishing());
        }
        MatchSchedule schedule = open(MatchSchedule.class, null);
        assertEquals(false, schedule.isFinishing());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.no_sch).getVisibility());
        assertEquals("", SharedPrefs.getPointsTable(schedule));
    }

    @Test
    public void otherRespCodeShowsRespMsg() throws Exception {
        // Putting "null" makes BackendServer answer respCode 0 with "No <part> found". The players
        // of team 99 are not in the data, which gives "No players found for team 99".
        backend.put("teams", "null");
        backend.put("schedules", "null");
        backend.put("points", "null");
        backend.put("history", "null");
        Class<?>[] screens = {TeamList.class, TeamPlayer.class, MatchSchedule.class, PointsTable.class, HIstory.class};
        String[] messages = {"No teams found", "No players found for team 99", "No schedules found", "No points found", "No history found"};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = open(screens[i].asSubclass(Activity.class), players("99"));
            assertEquals(messages[i], dialogMessage());
            // Only the points table's dialog keeps its screen open.
            assertEquals(messages[i], screens[i] != PointsTable.class, okCloses(activity));
        }
    }
}
