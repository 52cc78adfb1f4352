/*
 * Shows one team's players. The team name from the intent becomes the title, and the players key
 * serves as both the cache key and the request key. loadPlayers reads the players cached under
 * that key and posts a "teamsplayer" request only when none are stored. playersHandler caches a
 * non-empty reply, and both paths pass the list through sortCaptainFirst before binding it to the
 * ListView.
 */
package com.braletor.iplapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.Utils.JsonUtils;
import com.braletor.iplapp.adapter.PlayerAdapter;
import com.braletor.iplapp.model.Player;
import com.braletor.iplapp.model.PlayerListResponse;
import com.braletor.iplapp.network.PostRequestTask;
import com.braletor.iplapp.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;

public class TeamPlayer extends BaseActivity {

    ListView listView;
    String teamKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_team_player);
        AppUtils.logContentSelected(this, getClass().getName());
        String teamName = getIntent().getStringExtra("team");
        // This is the row tag that TeamList put under the players extra.
        teamKey = getIntent().getStringExtra("players");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(teamName);
        listView = findViewById(R.id.table_list);
        bannerAdView = findViewById(R.id.adView);
        if (!AppUtils.isNetworkAvailable(this)) {
            bannerAdView.setVisibility(View.GONE);
        } else {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd(adRequest);
        }
        loadPlayers();
    }

    // Swaps the first player whose name contains "(C)" to the top of the list
    private ArrayList<Player> sortCaptainFirst(ArrayList<Player> players) {
        // The loop leaves captainIndex at the captain's position, or at the list size when no name
        // matches, in which case it is ignored. Example: A, B (C), D gives index 1, and the swap
        // yields B (C), A, D, so only those two entries move. The list is changed in place and the
        // same object is returned. An empty list comes back untouched.
        int captainIndex = 0;
        boolean isCaptainPlays = false;
        for (Player player : players) {
            if (player.getName().contains("(C)")) {
                isCaptainPlays = true;
                break;
            }
            captainIndex = captainIndex + 1;
        }
        if (isCaptainPlays) {
            Collections.swap(players, 0, captainIndex);
        }
        return players;
    }

    public void loadPlayers() {
        // Players are cached per team key, so each team is fetched only until a non-empty list is
        // stored. An empty cached string triggers the request.
        if (SharedPrefs.getTeamPlayers(this, teamKey).equalsIgnoreCase("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                new PostRequestTask(this, true, playersHandler).execute(teamRequestJson("teamsplayer", teamKey).toString());
            } else {
                AppUtils.showDialog(this, getString(R.string.no_net), true, false);
            }
        } else {
            PlayerListResponse listResponse = JsonUtils.fromJson(SharedPrefs.getTeamPlayers(this, teamKey), PlayerListResponse.class);
            AppUtils.logDebug(logTag, "Alex TeamList response[" + listResponse.getPlayers() + "]");
            PlayerAdapter adapter = new PlayerAdapter(TeamPlayer.this, R.layout.table_single_row, sortCaptainFirst(listResponse.getPlayers()));
            listView.setAdapter(adapter);
        }

    }

    Handler playersHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String data = (String) bundle.get("data");
            // A missing body is ignored and no dialog is shown.
            if (data != null) {
                final PlayerListResponse listResponse = JsonUtils.fromJson(data, PlayerListResponse.class);
                // Any exception inside, such as a null parse result or a non-numeric response
                // code, ends in the generic restart dialog, which finishes this screen on OK.
                try {
                    if (Integer.parseInt(listResponse.getRespCode()) == 1) {
                        // An empty player list is not cached, so the next visit asks the server
                        // again.
                        if (listResponse.getPlayers().size() > 0) {
                            SharedPrefs.setTeamPlayers(data, TeamPlayer.this, teamKey);
                        }
                        AppUtils.logDebug(logTag, "Alex TeamList response[" + listResponse.getPlayers() + "]");
                        PlayerAdapter adapter = new PlayerAdapter(TeamPlayer.this, R.layout.table_single_row, sortCaptainFirst(listResponse.getPlayers()));
                        listView.setAdapter(adapter);
                    } else {
                        AppUtils.showDialog(TeamPlayer.this, listResponse.getRespMsg(), true, false);
                    }
                } catch (Exception e) {
                    AppUtils.showDialog(TeamPlayer.this, "Something Went Wrong, Please restart app.", true, false);
                }

            }
        }
    };

}
