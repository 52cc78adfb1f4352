/*
 * Shared base for the app's screens. onCreate sets up the mobile ads SDK, creates an interstitial
 * and loads it, leaving a built AdRequest in adRequest for subclasses to reuse for their banners.
 * requestJson and teamRequestJson turn an action name, plus a team key for the second, into the
 * JSON body that screens pass to their network task. shareApp opens a share chooser. Subclasses
 * must call super.onCreate before touching interstitialAd or adRequest, because both stay null
 * until then.
 */
package com.braletor.iplapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.braletor.iplapp.Utils.AppConfig;
import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.Utils.JsonUtils;
import com.braletor.iplapp.model.Request;
import com.braletor.iplapp.model.TeamRequest;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Evaluated per instance at runtime, so it holds the concrete subclass name, such as
     * com.braletor.iplapp.TeamList.
     */
    String logTag = this.getClass().getName();
    AdView bannerAdView;
    InterstitialAd interstitialAd;
    public AdRequest adRequest;

    /**
     * Fills a Request model, serializes it with Gson and reparses the text into a JSONObject. If
     * reparsing fails, the empty JSONObject created beforehand is returned.
     */
    public JSONObject requestJson(String action) {
        Request requestModel = new Request();
        requestModel.setAction(action);
        requestModel.setAppId(AppConfig.apiVersion);
        AppUtils.logVerbose(logTag, "Alex params 0 [" + requestModel.getAction() + "][" + requestModel.getAppId() + "]");
        JSONObject jsonObject = new JSONObject();
        try {
            String json = JsonUtils.toJson(requestModel);
            AppUtils.logVerbose(logTag, "Alex params 1 [" + json + "]");
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {

        }
        AppUtils.logVerbose(logTag, "Alex params 2[" + jsonObject + "]");
        return jsonObject;
    }

    /**
     * Same as requestJson, with the team key added to the body.
     */
    public JSONObject teamRequestJson(String action, String teamId) {
        AppUtils.logVerbose(logTag, "Alex params map player[" + teamId + "]");
        TeamRequest playerRequest = new TeamRequest();
        playerRequest.setAction(action);
        playerRequest.setAppId(AppConfig.apiVersion);
        playerRequest.setTeam(teamId);
        JSONObject jsonObject = new JSONObject();
        try {
            AppUtils.logVerbose(logTag, "Alex params map 1[" + playerRequest.getTeam() + "]");
            String json = JsonUtils.toJson(playerRequest);
            AppUtils.logVerbose(logTag, "Alex params map[" + json + "]");
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {

        }
        AppUtils.logVerbose(logTag, "Alex params[" + jsonObject + "]");
        return jsonObject;
    }

    /**
     * Rebuilds the shared request and reloads the interstitial. interstitialAd must already exist,
     * so this can run only after onCreate has created it.
     */
    public void loadAds() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("34E0855D20D3C27A3A8A8F42208AA682");
        adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Takes a View so a layout button can call it by name. The text holds the current year and a
     * store link built from the package name.
     */
    public void shareApp(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "All about IPL " + Calendar.getInstance().get(Calendar.YEAR) + " in one app.\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_intent)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Initialize the Mobile Ads SDK
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));
        //Initialize and load interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The unit id is set before loadAds because loading the interstitial needs it.
        interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        loadAds();
    }
}
