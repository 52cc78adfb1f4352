/*
 * Runs the home screen. It checks the server's config at start, acts on its flags and routes taps
 * on the menu tiles to the other screens, with an interstitial ad shown before some of them.
 * onCreate sets up the views and ads, then checkForUpdate posts an "update" request whose reply
 * reaches updateHandler. The handler empties the stored strings the config marks, so the schedule,
 * points, team and history screens fetch fresh data on their next load; it also stores the
 * dummy-schedule flag and may hand off to UpdateBuild. onResume reads the stored schedule and
 * shows today's fixtures, or the event's start or end, in a scrolling WebView banner.
 */
package com.braletor.iplapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.Utils.JsonUtils;
import com.braletor.iplapp.model.AppConfig;
import com.braletor.iplapp.model.ConfigResponse;
import com.braletor.iplapp.model.Fixture;
import com.braletor.iplapp.model.ScheduleResponse;
import com.braletor.iplapp.network.PostRequestTask;
import com.braletor.iplapp.prefs.SharedPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends BaseActivity {

    WebView todaysMatchView;
    /**
     * Holds the tapped tile so that the ad's close callback can replay the same tap.
     */
    View clickedView;

    /**
     * Parsed once from the stored schedule on the first resume and kept for later resumes. It
     * stays null if that parse fails.
     */
    ArrayList<Fixture> schedule;
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This stays false unless the config sets scheduleDummy to 1. Each reply that gets
            // past the code check therefore rewrites the stored flag.
            boolean isDummySchedule = false;
            super.handleMessage(msg);
            Bundle b = msg.getData();
            AppUtils.logVerbose(logTag, "Alex reached at handler" + b.get("data"));
            String s = (String) b.get("data");

            try {
                AppUtils.logDebug(logTag, "Alex UPdate response[" + s + "]");

                if (s == null) {
                    return;
                }
                ConfigResponse response = JsonUtils.fromJson(s, ConfigResponse.class);

                // Any reply code other than 1 returns here, before any stored data is cleared.
                if (Integer.parseInt(response.getRespCode()) != 1) {
                    return;
                }

                int currentVersion = 0;
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    // If the package lookup fails, currentVersion stays 0, so any non-zero server
                    // version counts as newer.
                    currentVersion = pInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                AppUtils.logDebug(logTag, "Alex UPdate response[" + response.getConfig().getCurrentVersion() + "]current version[" + currentVersion + "]");

                AppConfig update = response.getConfig();

                AppUtils.logDebug(logTag, "Alex UPdate update[" + update + "]");

                AppUtils.logDebug(logTag, "Alex UPdate update server version[" + update.getCurrentVersion() + "]" + "appversion[" + currentVersion + "]");


                try {


                    // Each flag equal to 1 empties one stored string. The screens that read these
                    // strings treat an empty one as nothing stored and request the data again.
                    if (update.getPointsTable() == 1) {
                        SharedPrefs.setPointsTable("", MainActivity.this);
                    }

                    if (update.getSchedules() == 1) {
                        SharedPrefs.setSchedule("", MainActivity.this);
                    }

                    if (update.getPlayers() == 1) {
                        // Team players are stored under one key per team, and this empties keys
                        // "1" through "8": i starts at 1 and runs while it is below 9.
                        for (int i = 1; i < 9; i++) {
                            SharedPrefs.setTeamPlayers("", MainActivity.this, String.valueOf(i));
                        }
                    }

                    if (update.getTeam() == 1) {
                        SharedPrefs.setTeamString("", MainActivity.this);
                    }

                    if (update.getHistory() == 1) {
                        SharedPrefs.setHistory("", MainActivity.this);
                    }

                    if (update.getScheduleDummy() == 1) {
                        isDummySchedule = true;
                    }

                    // A server version of 0 turns the check off. For example, server version 12
                    // against installed version 11 opens UpdateBuild and finishes this screen, and
                    // the handler still goes on to store the dummy flag.
                    if (update.getCurrentVersion() != 0 && update.getCurrentVersion() > currentVersion) {
                        startActivity(new Intent(MainActivity.this, UpdateBuild.class));
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    SharedPrefs.setDummy(isDummySchedule, MainActivity.this);
                    // Reads back the flag just stored. When it is set, the today's-match banner is
                    // hidden.
                    if (SharedPrefs.isDummy(MainActivity.this)) {
                        todaysMatchView.setVisibility(View.GONE);
                    } else {
                        todaysMatchView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    AppUtils.showDialog(MainActivity.this, "Something Went Wrong, Please restart app.", true, false);
                }


            } catch (Exception e) {
                AppUtils.showDialog(MainActivity.this, "Something Went Wrong, Please restart app.", true, false);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void checkForUpdate() {
        if (AppUtils.isNetworkAvailable(this)) {
            PostRequestTask task = new PostRequestTask(this, true, updateHandler);
            task.execute(requestJson("update").toString());

        } else {
            // By De Morgan's law this is true only when the team, schedule and points strings are
            // all empty. It is passed to showDialog as the third argument, the one the other
            // screens pass as true after the same offline check.
            boolean nothingCached = !(!SharedPrefs.getTeamString(this).equalsIgnoreCase("") || !SharedPrefs.getSchedule(this).equalsIgnoreCase("") || !SharedPrefs.getPointsTable(this).equalsIgnoreCase(""));
            AppUtils.showDialog(this, getString(R.string.no_net), nothingCached, false);
        }
    }

    public void clickHandler(View view) {
        Intent i = null;

        clickedView = view;

        // The counter is static on AppUtils, so it counts clicks across screens. Counts 1, 6, 11,
        // … (count % 5 == 1) take the ad branch, which requires interstitialAd.isLoaded() to hold as
        // well.
        AppUtils.clickCounter += 1;
        // When the ad shows, no screen opens yet; the close listener in onCreate calls this method
        // again with the saved view. That second call raises the counter again, for example from 6
        // to 7, and since 7 % 5 is 2 the second pass opens the screen.
        if (interstitialAd.isLoaded() && AppUtils.clickCounter % 5 == 1) {
            interstitialAd.show();
        } else {
            switch (view.getId()) {
                case R.id.all_teams_layout: {
                    AppUtils.logContentSelected(this, "Clicked on All Team");
                    i = new Intent(MainActivity.this, TeamList.class);
                    break;
                }
                case R.id.schedules_layout: {
                    AppUtils.logContentSelected(this, "Clicked on All Schedules");
                    i = new Intent(MainActivity.this, MatchSchedule.class);
                    break;
                }
                case R.id.points_layout: {
                    AppUtils.logContentSelected(this, "Clicked on All Points Table");
                    i = new Intent(MainActivity.this, PointsTable.class);
                    break;
                }

                case R.id.history_layout: {
                    AppUtils.logContentSelected(this, "Clicked on History");
                    i = new Intent(MainActivity.this, HIstory.class);
                    break;
                }
                // Sharing is handled by shareApp and returns early, without starting any
                // activity.
                case R.id.share_app_img: {
                    AppUtils.logContentSelected(this, "Clicked on ShareApp");
                    shareApp(view);
                    return;
                }
                default: {
                    break;
                }
            }

            // i stays null in the default case, so a tap on any other view does nothing.
            if (i != null) {
                startActivity(i);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        AppUtils.logContentSelected(this, getClass().getName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));


        todaysMatchView = findViewById(R.id.todays_match);

        bannerAdView = findViewById(R.id.adView);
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
                // Replays the tap that triggered the ad. Because the counter moves past a multiple
                // of 5 plus 1, this pass navigates instead of showing another ad.
                clickHandler(clickedView);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        loadAds();
        checkForUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int count = 0;

        if (schedule == null) {
            try {
                schedule = JsonUtils.fromJson(SharedPrefs.getSchedule(this), ScheduleResponse.class).getSchedules();
            } catch (Exception e) {
                AppUtils.logError(logTag, "Alex match schedule not found error[" + e.getMessage() + "]");
            }
        }

        if (!SharedPrefs.getSchedule(this).equals("")) {
            StringBuilder str = new StringBuilder();
            try {
                // Fixture dates are parsed as a two-digit day, a short month name and a two-digit
                // year.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
                Date now = new Date();

                // Only the month and the day of month are compared with today, so the year in a
                // fixture date plays no part. Matching fixtures are joined with " AND ", and the
                // loop stops once two have been found. A fixture whose date does not parse is
                // logged and skipped.
                for (Fixture f : schedule) {
                    try {
                        Date date = formatter.parse(f.getDate());
                        if (date.getMonth() != now.getMonth()) {
                            continue;
                        }
                        if (date.getDate() == now.getDate()) {
                            if (count > 0) {
                                str.append(" AND ");
                            }
                            count++;
                            str.append("<b>" + f.getFirstTeam() + " VS " + f.getSecondTeam() + "</b>");
                        }
                    } catch (Exception e) {
                        AppUtils.logError(logTag, "Alex error[" + e.getMessage() + "]");
                    }
                    if (count > 1) {
                        break;
                    }
                }

                todaysMatchView.setVisibility(View.VISIBLE);
                String marqueeStr;
                AppUtils.logVerbose(logTag, "Alex marqueeStr[" + "Today's match " + "]" + "matchStr[" + str + "]");
                // With no fixture today, the last fixture's date decides the text. Up to and
                // including that date the banner names the first fixture as the start; after it,
                // the banner shows the last fixture's result.
                if (str.length() > 0) {
                    marqueeStr = "Today's match " + str.toString();
                } else {
                    AppUtils.logVerbose(logTag, "Alex date[" + schedule.get(schedule.size() - 1).getDate() + "]");
                    Date date = formatter.parse(schedule.get(schedule.size() - 1).getDate());
                    if (now.getTime() <= date.getTime()) {
                        marqueeStr = "Event will begin from " + schedule.get(0).getDate() + " with clash of " + schedule.get(0).getFirstTeam() + " and " + schedule.get(0).getSecondTeam();
                    } else {
                        marqueeStr = "Event end : " + schedule.get(schedule.size() - 1).getResult();
                    }
                    AppUtils.logVerbose(logTag, "Alex marquee [" + marqueeStr + "]");
                }

                // The text is wrapped in an HTML marquee and loaded into the WebView with an empty
                // base URL and no history URL.
                String text = "<html><body style=\"background:#d1d8fc\">"
                        + "<marquee>" + marqueeStr + "</marquee>"
                        + "</body></html>";
                todaysMatchView.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
            } catch (ParseException e) {
                // A ParseException here can only come from the last fixture's date above, because
                // per-fixture parse errors are caught inside the loop. The banner has already been
                // made visible but is not reloaded.
                e.printStackTrace();
            }

        } else {
            // With nothing stored, the banner is hidden but keeps its space in the layout.
            todaysMatchView.setVisibility(View.INVISIBLE);
        }
    }
}
