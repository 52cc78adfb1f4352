/*
 * Shows the list of teams and opens a team's player list when a row is tapped. loadTeams reads the
 * teams response cached in SharedPrefs and posts a "teams" request only when that cache is empty.
 * teamsHandler receives the reply, caches it when it has teams, and fills the ListView. A row tap
 * stores the team name and players key in fields, then either shows the interstitial, whose close
 * callback starts TeamPlayer from those fields, or starts TeamPlayer at once.
 */
package com.braletor.iplapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.Utils.JsonUtils;
import com.braletor.iplapp.adapter.TeamAdapter;
import com.braletor.iplapp.model.Team;
import com.braletor.iplapp.model.TeamListResponse;
import com.braletor.iplapp.network.PostRequestTask;
import com.braletor.iplapp.prefs.SharedPrefs;

import java.util.ArrayList;

public class TeamList extends BaseActivity {

    TeamAdapter adapter;
    ListView listView;
    ArrayList<Team> teams = new ArrayList<>();

    /**
     * Set on each row tap and read later by the interstitial's onAdClosed, which runs after
     * onClick has returned.
     */
    String selectedTeamPlayers = "";
    String selectedTeamName = "";

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's tag holds the key TeamPlayer uses to fetch and cache that team's players.
            // The name is read from the second child of the row's first child, so this depends on
            // how the row layout is nested.
            selectedTeamPlayers = (String) view.getTag();
            ViewGroup row = (ViewGroup) view;
            ViewGroup contentsContainer = (ViewGroup) row.getChildAt(0);
            TextView team = (TextView) contentsContainer.getChildAt(1);
            selectedTeamName = team.getText().toString();
            // Every fifth click shows the interstitial first, if one is loaded
            if (interstitialAd.isLoaded() && AppUtils.clickCounter % 5 == 0) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(TeamList.this, TeamPlayer.class)
                        .putExtra("team", selectedTeamName).putExtra("players", selectedTeamPlayers));
            }

            AppUtils.logVerbose("TeamList", "Alex " + selectedTeamPlayers);
            AppUtils.clickCounter++;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        AppUtils.logContentSelected(this, getClass().getName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Participating Teams");
        listView = findViewById(R.id.table_list);
        bannerAdView = findViewById(R.id.adView);
        // adRequest was already built in super.onCreate, so the banner can reuse it here.
        if (!AppUtils.isNetworkAvailable(this)) {
            bannerAdView.setVisibility(View.GONE);
        } else {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd(adRequest);
        }

        // Closing the ad reloads the next one and then performs the navigation that the tap
        // deferred.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAds();
                startActivity(new Intent(TeamList.this, TeamPlayer.class)
                        .putExtra("team", selectedTeamName).putExtra("players", selectedTeamPlayers));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        loadAds();
        loadTeams();
    }

    public void loadTeams() {
        // An empty cached string sends the request to the network. Otherwise the cached JSON is
        // parsed and shown without any request.
        if (SharedPrefs.getTeamString(this).equalsIgnoreCase("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                new PostRequestTask(this, true, teamsHandler).execute(requestJson("teams").toString());
            } else {
                AppUtils.showDialog(this, getString(R.string.no_net), true, false);
            }
        } else {
            TeamListResponse listResponse = JsonUtils.fromJson(SharedPrefs.getTeamString(this), TeamListResponse.class);
            AppUtils.logDebug(logTag, "Alex TeamList response[" + listResponse.getTeams() + "]");
            teams = listResponse.getTeams();
            adapter = new TeamAdapter(this, R.layout.table_single_row, teams, itemClickListener);
            listView.setAdapter(adapter);
        }

    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread and may
     * touch views. It expects the response body under the key data.
     */
    Handler teamsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String data = (String) bundle.get("data");
            final TeamListResponse listResponse = JsonUtils.fromJson(data, TeamListResponse.class);
            // If the body fails to parse, fromJson returns null and nothing is shown.
            if (listResponse != null) {
                AppUtils.logVerbose(logTag, "Alex team list [" + data + "]");
                // A response code of 1 means success. Any other code shows the server message in a
                // dialog whose OK finishes this screen.
                if (Integer.parseInt(listResponse.getRespCode()) == 1) {
                    // Only a non-empty list is cached, so an empty reply leaves the cache empty
                    // and the next loadTeams asks the server again.
                    if (listResponse.getTeams().size() > 0) {
                        SharedPrefs.setTeamString(data, TeamList.this);
                    }
                    AppUtils.logDebug(logTag, "Alex TeamList response[" + listResponse.getTeams() + "]");
                    teams = listResponse.getTeams();
                    AppUtils.logDebug(logTag, "Alex TeamList response[" + teams.size() + "]");
                    adapter = new TeamAdapter(TeamList.this, R.layout.table_single_row, teams, itemClickListener);
                    listView.setAdapter(adapter);
                } else {
                    AppUtils.showDialog(TeamList.this, listResponse.getRespMsg(), true, false);
                }
            }
        }
    };

}
