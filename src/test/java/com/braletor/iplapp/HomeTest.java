/*
 * Tests the home screen: its launch title and tiles, how the config reply clears caches and opens
 * the update screen, and the today's-match banner. Each test seeds the SharedPrefs caches or the
 * BackendServer data, then opens MainActivity. It then reads results back from SharedPrefs, from
 * the views, or from the HTML last loaded into the todays_match WebView.
 */
package com.braletor.iplapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.braletor.iplapp.App.ChampionApp;
import com.braletor.iplapp.prefs.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    static final String CACHED = "cached";
    /**
     * One day in milliseconds. Offsets of 40 or 50 days keep fixtures well away from today.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    static MainActivity openHome() throws Exception {
        return open(MainActivity.class, null);
    }

    /** A date in the form that MainActivity parses. */
    static String date(long time) {
        // Uses the default locale and time zone: a two-digit day, the short month name and a
        // two-digit year. "now" therefore formats as today's string.
        return new SimpleDateFormat("dd-MMM-yy").format(new Date(time));
    }

    /**
     * Builds one schedule entry as JSON. The venue is always "V", and result is the text that the
     * banner's end message quotes.
     */
    static String fixture(long time, String first, String second, String result) {
        return "{\"date\":\"" + date(time) + "\",\"firstteam\":\"" + first
                + "\",\"secondteam\":\"" + second + "\",\"venue\":\"V\",\"result\":\"" + result + "\"}";
    }

    static String banner(MainActivity home) {
        // The HTML last passed to loadDataWithBaseURL, which is the banner MainActivity rendered.
        return shadowOf((WebView) home.findViewById(R.id.todays_match)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void launcherOpensHomeWithTitleAndTiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The tests run under an Application that is a ChampionApp, since HostApp extends it.
        assertTrue(app instanceof ChampionApp);
        // Starts home the way a device does, through the package's launcher intent rather than by
        // class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = open(launch);
        assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        int[] tiles = {R.id.all_teams_layout, R.id.schedules_layout, R.id.points_layout, R.id.history_layout, R.id.share_app_img};
        String[] words = {"Teams", "Schedules", "Points Table", "History", "Share"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(words[i], ((TextView) home.findViewById(tiles[i])).getText().toString());
        }
    }

    private void fillCaches() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.setPointsTable(CACHED, app);
        SharedPrefs.setSchedule("{\"respData\":[" + fixture(System.currentTimeMillis() + 40 * DAY, "A", "B", "") + "]}", app);
        SharedPrefs.setTeamString(CACHED, app);
        SharedPrefs.setHistory(CACHED, app);
        // Caches players for team ids 1 to 9; the config test expects 1 to 8 to be cleared and 9
        // to be kept.
        for (int i = 1; i < 10; i++) {
            SharedPrefs.setTeamPlayers(CACHED, app, String.valueOf(i));
        }
    }

    @Test
    public void configClearsFlaggedCachesAndStoresDummyFlag() throws Exception {
        fillCaches();
        // Flags of 1 clear the points, history and players caches and set the dummy flag.
        // currentVersion 0 keeps home from opening UpdateBuild.
        backend.put("config", "{\"pointsTable\":1,\"players\":1,\"history\":1,\"scheduleDummy\":1,\"currentVersion\":0}");
        MainActivity home = openHome();
        assertEquals("", SharedPrefs.getPointsTable(home));
        assertEquals("", SharedPrefs.getHistory(home));
        assertEquals("", SharedPrefs.getTeamPlayers(home, "1"));
        assertEquals("", SharedPrefs.getTeamPlayers(home, "8"));
        // Team 9 survives, so the players clear covers teams 1 to 8 only.
        assertEquals(CACHED, SharedPrefs.getTeamPlayers(home, "9"));
        assertEquals(CACHED, SharedPrefs.getTeamString(home));
        // No flag names the team or schedule caches, so they stay; scheduleDummy sets the dummy
        // flag and leaves the cached schedule in place.
        assertTrue(SharedPrefs.getSchedule(home).contains("respData"));
        assertTrue(SharedPrefs.isDummy(home));
        assertEquals(View.GONE, home.findViewById(R.id.todays_match).getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void configWithOtherCodeLeavesCaches() throws Exception {
        fillCaches();
        SharedPrefs.setDummy(true, RuntimeEnvironment.getApplication());
        // A "null" config makes BackendServer answer respCode 0, and home then leaves the caches
        // and the dummy flag as they were.
        backend.put("config", "null");
        MainActivity home = openHome();
        assertEquals(CACHED, SharedPrefs.getPointsTable(home));
        assertTrue(SharedPrefs.isDummy(home));
    }

    @Test
    public void newerVersionOpensUpdateBuildAndClosesHome() throws Exception {
        // Relies on the build's versionCode being below 2: home starts UpdateBuild and finishes
        // itself.
        backend.put("config", "{\"currentVersion\":2}");
        MainActivity home = openHome();
        assertEquals(UpdateBuild.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateButtonOpensStorePage() throws Exception {
        UpdateBuild update = open(UpdateBuild.class, null);
        update.findViewById(R.id.update_button).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package part of the link comes from getPackageName.
        assertEquals("https://play.google.com/store/apps/details?id=com.braletor.iplapp", store.getDataString());
    }

    @Test
    public void bannerShowsAtMostTwoOfTodaysMatches() throws Exception {
        long now = System.currentTimeMillis();
        // Four fixtures: one 40 days ago and three today. Only the first two of today's, in list
        // order, reach the marquee, joined by AND.
        SharedPrefs.setSchedule("{\"respData\":[" + fixture(now - 40 * DAY, "X", "Y", "") + "," + fixture(now, "A", "B", "")
                + "," + fixture(now, "C", "D", "") + "," + fixture(now, "E", "F", "") + "]}", RuntimeEnvironment.getApplication());
        String banner = banner(openHome());
        assertTrue(banner, banner.contains("<marquee>Today's match <b>A VS B</b> AND <b>C VS D</b></marquee>"));
    }

    @Test
    public void bannerWithoutTodaysMatchAnnouncesStartOrEnd() throws Exception {
        long now = System.currentTimeMillis();
        SharedPrefs.setSchedule("{\"respData\":[" + fixture(now + 40 * DAY, "A", "B", "") + "," + fixture(now + 50 * DAY, "C", "D", "")
                + "]}", RuntimeEnvironment.getApplication());
        // With no fixture today or in the past, the banner names the first upcoming fixture's date
        // and teams.
        assertTrue(banner(openHome()).contains("Event will begin from " + date(now + 40 * DAY) + " with clash of A and B"));

        SharedPrefs.setSchedule("{\"respData\":[" + fixture(now - 50 * DAY, "A", "B", "A won") + "," + fixture(now - 40 * DAY, "C", "D", "C won")
                + "]}", RuntimeEnvironment.getApplication());
        // When every fixture is past, the banner quotes the result of the last one, "C won".
        assertTrue(banner(openHome()).contains("Event end : C won"));
    }
}
