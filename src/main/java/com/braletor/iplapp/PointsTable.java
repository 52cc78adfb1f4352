/*
 * Shows the points table, reading the stored standings JSON when it exists and otherwise sending a
 * "points" request. The reply reaches pointsHandler, which stores a successful reply and binds its
 * standings to a StandingsAdapter; an error reply only shows its message. MainActivity empties the
 * stored string when its update config flags the points table, so the next visit here fetches
 * again.
 */
package com.braletor.iplapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.Utils.JsonUtils;
import com.braletor.iplapp.adapter.StandingsAdapter;
import com.braletor.iplapp.model.StandingsResponse;
import com.braletor.iplapp.network.PostRequestTask;
import com.braletor.iplapp.prefs.SharedPrefs;

public class PointsTable extends BaseActivity {
    ListView pointsList;
    Handler pointsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String s = (String) b.get("data");
            // When the reply does not parse, response is null: the list stays empty and no dialog
            // appears.
            StandingsResponse response = JsonUtils.fromJson(s, StandingsResponse.class);

            if (response != null) {

                if (Integer.parseInt(response.getRespCode()) == 1) {
                    // Only a success reply is cached. A later visit then reads it back without a
                    // request.
                    SharedPrefs.setPointsTable(s, PointsTable.this);
                    StandingsAdapter adapter = new StandingsAdapter(PointsTable.this, 0, response.getStandings());
                    pointsList.setAdapter(adapter);
                } else {
                    // Unlike the other screens, OK on this error dialog leaves the screen open.
                    AppUtils.showDialog(PointsTable.this, response.getRespMsg(), false, false);
                }
            }
        }
    };

    public void loadPointsTable() {
        // Any non-empty stored value is parsed as a full standings reply, and nothing here checks
        // how old it is.
        if (SharedPrefs.getPointsTable(this).equalsIgnoreCase("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                PostRequestTask task = new PostRequestTask(this, true, pointsHandler);
                task.execute(requestJson("points").toString());

            } else {
                // Offline with nothing stored, only the no-network dialog is shown. Its third
                // argument is true here, unlike the error dialog in the handler.
                AppUtils.showDialog(this, getString(R.string.no_net), true, false);
            }
        } else {
            StandingsResponse response = JsonUtils.fromJson(SharedPrefs.getPointsTable(this), StandingsResponse.class);
            StandingsAdapter adapter = new StandingsAdapter(this, 0, response.getStandings());
            pointsList.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_table);
        AppUtils.logContentSelected(this, getClass().getName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Points Table");

        pointsList = findViewById(R.id.points_tally);

        AdView bannerAdView = findViewById(R.id.adView);
        if (!AppUtils.isNetworkAvailable(this)) {
            bannerAdView.setVisibility(View.GONE);
        } else {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd(adRequest);
        }

        loadPointsTable();
    }
}
