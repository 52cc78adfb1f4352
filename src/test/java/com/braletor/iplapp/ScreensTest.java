/*
 * Tests each content screen reached as a user reaches it. fromHome opens MainActivity, clicks a
 * tile and follows the started activity, so that screen's requests to BackendServer have finished.
 * The assertions read list rows through row, the SharedPrefs caches, and MatchSchedule's fields
 * matchPosition, searchView and scheduleHandler. Those fields must therefore stay reachable from
 * this package.
 */
package com.braletor.iplapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.prefs.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content screens, each opened as the app opens it: from its home tile, against the stand-in.
 */
public class ScreensTest extends AppTestBase {

    static Activity fromHome(int tile) throws Exception {
        MainActivity home = HomeTest.openHome();
        home.findViewById(tile).performClick();
        // follow waits for the new screen's requests too, so its lists are filled when fromHome
        // returns.
        return follow(home);
    }

    static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void tilesOpenTheirScreensAndTheAdClickIsReplayed() throws Exception {
        MainActivity home = HomeTest.openHome();
        int[] tiles = {R.id.all_teams_layout, R.id.schedules_layout, R.id.points_layout, R.id.history_layout};
        Class<?>[] screens = {TeamList.class, MatchSchedule.class, PointsTable.class, HIstory.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The first click showed the interstitial; its closing replayed the click.
        assertEquals(5, AppUtils.clickCounter);
        // clickCounter reached 5, yet exactly four screens were started: one was read per tile and
        // none is left in the queue.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareTileStartsChooserWithStoreLink() throws Exception {
        MainActivity home = HomeTest.openHome();
        home.findViewById(R.id.share_app_img).performClick();
        // Share starts a chooser that wraps the share intent in EXTRA_INTENT; the shared text ends
        // with this package's store link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                " in one app.\nhttps://play.google.com/store/apps/details?id=com.braletor.iplapp"));
    }

    @Test
    public void teamsListFlagsAndNamesAndOpenPlayers() throws Exception {
        Activity teams = fromHome(R.id.all_teams_layout);
        ListView list = list(teams, R.id.table_list);
        // The teams data gives eight rows. Row 1's only visible text is the team name, and its
        // flag is a drawable resource.
        assertEquals(8, list.getAdapter().getCount());
        View delhi = list.getAdapter().getView(1, null, list);
        assertEquals("Delhi Capitals|", row(list, 1));
        assertEquals(R.drawable.delhi, shadowOf(((ImageView) delhi.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        delhi.performClick();
        Intent players = shadowOf(teams).getNextStartedActivity();
        assertEquals("Delhi Capitals", players.getStringExtra("team"));
        // A row click passes the team name as "team" and its number as "players"; row 1 gives "2",
        // which TeamPlayer uses as its request and cache key.
        assertEquals("2", players.getStringExtra("players"));

        backend.put("teams", "null");
        // With teams removed from the backend, a fresh TeamList still lists eight, so it is served
        // from what the first visit stored.
        assertEquals(8, list(open(TeamList.class, null), R.id.table_list).getAdapter().getCount());
    }

    @Test
    public void teamPlayersNumberedCaptainFirstAndCached() throws Exception {
        Activity teams = fromHome(R.id.all_teams_layout);
        ListView teamList = list(teams, R.id.table_list);
        teamList.getAdapter().getView(1, null, teamList).performClick();
        AppCompatActivity players = (AppCompatActivity) follow(teams);
        // The team extra becomes the action bar title.
        assertEquals("Delhi Capitals", players.getSupportActionBar().getTitle());
        ListView list = list(players, R.id.table_list);
        // Rows are numbered from 1, with the country as a second text in brackets; the player
        // marked (C) is row 0.
        assertEquals("1. Vikram Das (C)|(India)|", row(list, 0));
        assertEquals("2. Sam Walker|(Australia)|", row(list, 1));
        assertEquals("3. Kiran Rao|(India)|", row(list, 2));
        assertTrue(SharedPrefs.getTeamPlayers(players, "2").contains("Vikram Das (C)"));
        // Only the opened team is cached, under key "2"; team 1's entry stays empty.
        assertEquals("", SharedPrefs.getTeamPlayers(players, "1"));
    }

    @Test
    public void scheduleListsFixturesAndScrollsToFirstWithoutResult() throws Exception {
        MatchSchedule schedule = (MatchSchedule) fromHome(R.id.schedules_layout);
        ListView list = list(schedule, R.id.schedule_list);
        // Six fixtures. A row reads: the date with a trailing space, the time, the match number,
        // both teams, the stage, the venue and then the result. Row 2 has no result, so that view
        // is hidden and drops out of the string.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("05-Dec-26 |8:00 PM|1|Chennai Super Kings|Mumbai Indians|League|Chennai|Chennai Super Kings won by 6 wickets|",
                row(list, 0));
        assertEquals("18-Dec-26 |8:00 PM|3|Rajasthan Royals|Sunrisers Hyderabad|League|Jaipur|", row(list, 2));
        // matchPosition is 2, the first fixture without a result.
        assertEquals(2, schedule.matchPosition);
        assertEquals(View.GONE, schedule.findViewById(R.id.no_sch).getVisibility());
    }

    @Test
    public void emptyScheduleShowsNoScheduleAndDummyFlagShowsNotice() throws Exception {
        // An empty respData array counts as no schedule: no_sch shows and the list is hidden.
        backend.put("schedules", "[]");
        SharedPrefs.setDummy(true, RuntimeEnvironment.getApplication());
        MatchSchedule schedule = open(MatchSchedule.class, null);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.no_sch).getVisibility());
        assertEquals(View.GONE, schedule.findViewById(R.id.schedule_list).getVisibility());
        // The dummy flag also brings up the possible-fixture notice.
        assertTrue(dialogMessage().startsWith("This is possible fixture"));
        // A submitted search on an empty schedule leaves the list hidden.
        schedule.searchView.setQuery("Mumbai", true);
        assertEquals(View.GONE, schedule.findViewById(R.id.schedule_list).getVisibility());
    }

    @Test
    public void successWithoutScheduleShowsNoSchedule() throws Exception {
        MatchSchedule schedule = (MatchSchedule) fromHome(R.id.schedules_layout);
        // Hands the handler a reply directly under the bundle key "data". This covers respCode 1
        // with null respData, which BackendServer never sends.
        Message reply = new Message();
        reply.getData().putString("data", "{\"respCode\":\"1\",\"respMsg\":\"Success\",\"respData\":null}");
        schedule.scheduleHandler.handleMessage(reply);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.no_sch).getVisibility());
        assertEquals(View.GONE, schedule.findViewById(R.id.schedule_list).getVisibility());
    }

    @Test
    public void searchFiltersByTeamOrVenueAndCloseRestores() throws Exception {
        MatchSchedule schedule = (MatchSchedule) fromHome(R.id.schedules_layout);
        ListView list = list(schedule, R.id.schedule_list);
        SearchView search = schedule.searchView;
        // Unsubmitted text leaves all six rows; once "j" is submitted, two remain.
        search.setQuery("j", false);
        assertEquals(6, list.getAdapter().getCount());
        search.setQuery("j", true);
        assertEquals(2, list.getAdapter().getCount());
        search.setQuery("MUMBAI", false);
        assertEquals(2, list.getAdapter().getCount());
        // This row holds no "j", so the unsubmitted "MUMBAI" did refilter, ignoring case, once a
        // search had been submitted.
        assertTrue(row(list, 1).contains("Mumbai Indians|Delhi Capitals|Qualifier|Mumbai|"));
        search.setQuery("zz", true);
        // A search with no match hides the list instead of showing it empty.
        assertEquals(View.GONE, list.getVisibility());
        search.setQuery("", false);
        // Clearing the query and iconifying the view, as closing it does, brings back the list
        // with all six rows.
        search.setIconified(true);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void pointsTableHighlightsTopFourAndSignsPositiveRate() throws Exception {
        Activity points = fromHome(R.id.points_layout);
        ListView list = list(points, R.id.points_tally);
        assertEquals(8, list.getAdapter().getCount());
        // A positive rate gets a "+" sign; zero and negative rates show as they are.
        assertEquals("Kolkata Knight Riders|2|2|0|+0.952|4|", row(list, 0));
        assertEquals("Royal Challengers Bangalore|0|0|0|0|0|", row(list, 3));
        assertEquals("Sunrisers Hyderabad|1|0|1|-0.2|0|", row(list, 5));
        int selected = points.getColor(R.color.transparent_bg_selected);
        // Row 3, the fourth, has the selected colour and row 4 the out colour, so the highlight
        // covers the top four.
        assertEquals(selected, ((ColorDrawable) list.getAdapter().getView(3, null, list).getBackground()).getColor());
        assertEquals(points.getColor(R.color.transparent_bg_out), ((ColorDrawable) list.getAdapter().getView(4, null, list).getBackground()).getColor());
    }

    @Test
    public void pointsErrorReplyNotCachedSoNextVisitAsksAgain() throws Exception {
        backend.put("points", "null");
        PointsTable points = open(PointsTable.class, null);
        // A respCode 0 reply shows its message and stores nothing, so the cache stays empty and
        // the next visit asks the server again.
        assertEquals("No points found", dialogMessage());
        assertEquals("", SharedPrefs.getPointsTable(points));
    }

    @Test
    public void historyRowsShowSeasons() throws Exception {
        Activity history = fromHome(R.id.history_layout);
        ListView list = list(history, R.id.table_list);
        assertEquals(2, list.getAdapter().getCount());
        String season = row(list, 0);
        // A season row reads: the season with a trailing space, then the result, then each
        // finalist with its captain and score, then two more names, with the venue last.
        assertTrue(season, season.startsWith("2025 |RCB by 6 runs|Royal Challengers Bangalore|Cap: Faf Botha|190/9|"
                + "Kings XI Punjab|Cap: Nathan Cole|184/7|Sai Kishan|Prasad Krishna|"));
        assertTrue(season, season.contains("Player of the Series : Suresh Iyer"));
        assertTrue(season, season.endsWith("|Ahmedabad|"));
    }
}
