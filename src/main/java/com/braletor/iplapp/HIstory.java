/*
 * Shows the match history list, taking it from the stored history string when one exists and
 * otherwise asking the server for it. onCreate sets up the views and ads, then calls loadHistory.
 * loadHistory either fills the list at once from the stored JSON or starts a PostRequestTask,
 * whose reply comes back to the handler. The handler parses the reply, stores it when it holds
 * matches and binds the list to a HistoryAdapter. MainActivity empties the stored string when its
 * update config flags history, so the next visit fetches again.
 */
package com.braletor.iplapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.Utils.JsonUtils;
import com.braletor.iplapp.adapter.HistoryAdapter;
import com.braletor.iplapp.model.MatchHistoryResponse;
import com.braletor.iplapp.model.MatchSummary;
import com.braletor.iplapp.network.PostRequestTask;
import com.braletor.iplapp.prefs.SharedPrefs;

import java.util.ArrayList;

public class HIstory extends BaseActivity {

    HistoryAdapter adapter;
    /**
     * Each load replaces this list rather than adding to it, and a new adapter is built over
     * whichever list is current.
     */
    ArrayList<MatchSummary> items=new ArrayList<>();
    String players = "";
    String team = "";
    ListView listview;
    Handler handler = new Handler() {

        /*
         * handleMessage() defines the operations to perform when the
         * Handler receives a new Message to process.
         */
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            // The task hands back its reply as a string under the "data" key of the message
            // bundle. When fromJson gives null, nothing on screen changes.
            String s = (String) inputMessage.getData().get("data");
            MatchHistoryResponse response = JsonUtils.fromJson(s, MatchHistoryResponse.class);
            if (response != null) {

                if (Integer.parseInt(response.getRespCode()) == 1) {
                    // An empty match list is still shown but is not stored. The stored string then
                    // stays empty, so the next visit asks the server again.
                    if (response.getMatches().size() > 0) {
                        SharedPrefs.setHistory(s, HIstory.this);
                    }

                    AppUtils.logDebug(logTag, "Alex TeamList response[" + response.getMatches() + "]");

                    items = response.getMatches();
                    AppUtils.logDebug(logTag, "Alex TeamList response[" + items.size() + "]");
                    adapter = new HistoryAdapter(HIstory.this, R.layout.history_single_row, items);
                    listview.setAdapter(adapter);
                } else {
                    AppUtils.showDialog(HIstory.this, response.getRespMsg(), true, false);
                }
            }
        }
    };

    public void loadHistory() {

        // An empty stored string means nothing is stored, as after MainActivity clears it. Any
        // other value is parsed as a complete earlier reply.
        if (SharedPrefs.getHistory(this).equalsIgnoreCase("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                PostRequestTask task = new PostRequestTask(this, true, handler);
                task.execute(requestJson("history").toString());

            } else {
                AppUtils.showDialog(this, getString(R.string.no_net), true, false);
            }
        } else {
            MatchHistoryResponse response = JsonUtils.fromJson(SharedPrefs.getHistory(this), MatchHistoryResponse.class);

            AppUtils.logDebug(logTag, "Alex TeamList response[" + response.getMatches() + "]");

            this.items = response.getMatches();
            adapter = new HistoryAdapter(this, R.layout.history_single_row, items);
            listview.setAdapter(adapter);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        AppUtils.logContentSelected(this, getClass().getName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("HISTORY");

        listview = findViewById(R.id.table_list);


        AdView bannerAdView = findViewById(R.id.adView);
        // The banner is requested only when a network is available. Offline it is removed from the
        // layout.
        if (!AppUtils.isNetworkAvailable(this)) {
            bannerAdView.setVisibility(View.GONE);
        } else {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd(adRequest);
        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAds();
                startActivity(new Intent(HIstory.this, TeamPlayer.class).putExtra("team", team).putExtra("players", players));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        // loadHistory runs last because it binds the adapter to listview, which is looked up
        // above.
        loadAds();
        loadHistory();
    }
}
