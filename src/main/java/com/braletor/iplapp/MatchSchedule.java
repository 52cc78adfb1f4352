/*
 * Lists the match schedule and lets the user narrow it by team or venue through the toolbar
 * search. loadSchedules uses the stored schedule JSON when there is one and otherwise sends a
 * "schedules" request, whose reply reaches scheduleHandler. Both paths bind a ScheduleAdapter,
 * keep the full list in matches and scroll to the first match that has no result. The search view,
 * built in onCreateOptionsMenu, filters matches into a new adapter and reloads the full list when
 * it is closed. Each resume shows a notice while the stored dummy flag is set.
 */
package com.braletor.iplapp;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.Utils.JsonUtils;
import com.braletor.iplapp.adapter.ScheduleAdapter;
import com.braletor.iplapp.model.Fixture;
import com.braletor.iplapp.model.ScheduleResponse;
import com.braletor.iplapp.network.PostRequestTask;
import com.braletor.iplapp.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class MatchSchedule extends BaseActivity {
    /**
     * Holds the full, unfiltered list that filterMatches reads, so searching finds nothing until a
     * load has set it.
     */
    List<Fixture> matches;
    TextView noScheduleText;
    ListView scheduleList;
    SearchView searchView;
    Handler scheduleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Bundle b = msg.getData();
            String s = (String) b.get("data");
            ScheduleResponse response = JsonUtils.fromJson(s, ScheduleResponse.class);

            // A reply that does not parse, such as the task's failure text, is shown as no schedule.
            if (response != null) {

                if (Integer.parseInt(response.getRespCode()) == 1) {
                    // Only a non-empty schedule is stored and shown. An empty one, or an error
                    // reply after its dialog, falls through to the no-schedule view.
                    if (response.getSchedules() != null && response.getSchedules().size() > 0) {
                        SharedPrefs.setSchedule(s, MatchSchedule.this);

                        matches = response.getSchedules();
                        ScheduleAdapter adapter = new ScheduleAdapter(MatchSchedule.this, 0, response.getSchedules());
                        scheduleList.setAdapter(adapter);
                        scheduleList.setVisibility(View.VISIBLE);
                        // Runs after matches is set, because the scroll position is counted from
                        // that list.
                        scrollToFirstUpcoming();
                        noScheduleText.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    AppUtils.showDialog(MatchSchedule.this, response.getRespMsg(), true, false);
                }
            }
            showNoSchedule();
        }
    };

    /**
     * Keeps a fixture when the query appears, ignoring case, in its first team, second team or
     * venue. When nothing matches, the list is hidden but the no-schedule text is not shown, so
     * the area stays blank until the query changes or the search closes.
     */
    private void filterMatches(String query) {
        AppUtils.logVerbose(logTag, "Sam  method called [" + query + "]");
        List<Fixture> searchList = new ArrayList<>();
        if (matches != null && matches.size() > 0) {
            for (Fixture s : matches) {
                if (!s.getFirstTeam().toLowerCase().contains(query.toLowerCase())
                        && !s.getSecondTeam().toLowerCase().contains(query.toLowerCase())
                        && !s.getVenue().toLowerCase().contains(query.toLowerCase()))
                    continue;

                searchList.add(s);
            }
        }
        AppUtils.logVerbose(logTag, "Sam  method called search list[" + searchList.size() + "] ");
        if (searchList.size() > 0) {
            scheduleList.setVisibility(View.VISIBLE);
            ScheduleAdapter adapter = new ScheduleAdapter(MatchSchedule.this, 0, searchList);
            scheduleList.setAdapter(adapter);
        } else {
            scheduleList.setVisibility(View.GONE);
        }
    }

    /**
     * A field rather than a local so that the posted Runnable can read the position computed in
     * scrollToFirstUpcoming.
     */
    int matchPosition = 0;

    // Scrolls the list to the first match that has no result yet
    private void scrollToFirstUpcoming() {
        matchPosition = 0;
        // Counts the fixtures before the first one with an empty result. If the first three have
        // results and the fourth has none, the position is 3. If every fixture has a result, it
        // equals the list size.
        for (Fixture f : matches) {
            if (f.getResult().equals(""))
                break;
            matchPosition++;
        }
        // Posting puts the scroll off until the list has handled the adapter that was just set.
        scheduleList.post(new Runnable() {

            @Override
            public void run() {
                scheduleList.smoothScrollToPosition(matchPosition);
            }
        });
    }

    public void loadSchedules() {

        // Once the handler has stored a reply, later calls take the stored branch. That is why
        // closing the search reloads the list without a request.
        if (SharedPrefs.getSchedule(this).equals("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                PostRequestTask task = new PostRequestTask(this, true, scheduleHandler);
                task.execute(requestJson("schedules").toString());

            } else {
                AppUtils.showDialog(this, getString(R.string.no_net), true, false);
            }
        } else {
            ScheduleResponse response = JsonUtils.fromJson(SharedPrefs.getSchedule(this), ScheduleResponse.class);
            ScheduleAdapter adapter = new ScheduleAdapter(this, 0, response.getSchedules());
            scheduleList.setAdapter(adapter);
            matches = response.getSchedules();
            scrollToFirstUpcoming();
            scheduleList.setVisibility(View.VISIBLE);
            noScheduleText.setVisibility(View.GONE);
        }
    }

    public void showNoSchedule() {
        noScheduleText.setVisibility(View.VISIBLE);
        scheduleList.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.logVerbose(logTag, "Alex search view[" + searchView.getVisibility() + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_schedule);
        AppUtils.logContentSelected(this, getClass().getName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Schedules (Times in IST)");

        noScheduleText = findViewById(R.id.no_sch);
        scheduleList = findViewById(R.id.schedule_list);

        AdView bannerAdView = findViewById(R.id.adView);
        if (!AppUtils.isNetworkAvailable(this)) {
            bannerAdView.setVisibility(View.GONE);
        } else {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd(adRequest);
        }

        loadSchedules();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu; this adds items to action bar if present.
        getMenuInflater().inflate(R.menu.menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                AppUtils.logVerbose(logTag, "Alex onClose called");
                // Restores the full list from the stored schedule, undoing any filter. Returning
                // true tells SearchView the close was handled, so it skips its default clearing
                // and collapsing.
                loadSchedules();
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering starts at two characters; a single character or an emptied field
                // leaves the current list in place. Returning false lets SearchView also carry out
                // its default handling.
                if (newText.length() > 1) {
                    filterQuery(newText);
                }
                return false;
            }

            private void filterQuery(String query) {
                filterMatches(query);

            }

        });
        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which can show the notice again when the screen returns.
        AppUtils.dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notice reappears on every resume while MainActivity's stored dummy flag is set. Back
        // or OK closes only the notice, not this screen.
        if (SharedPrefs.isDummy(this)) {
            AppUtils.showDialog(this, "This is possible fixture for IPL 2019 as BCCI has not announced date yet. As soon as date will be announced list will be updated.", false, true);
        }
    }
}
