/*
 * Shows a screen that announces a newer build. onCreate sets the layout, logs the screen through
 * AppUtils.logContentSelected and puts the app name in the toolbar. openStore is wired from the
 * layout and starts a VIEW intent for the store page, built from the package name.
 */
package com.braletor.iplapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.braletor.iplapp.Utils.AppUtils;

/**
 * Opened by MainActivity when the server's currentVersion is above this build's versionCode. Tells
 * that a newer build is out; its button opens the app's store page.
 */
public class UpdateBuild extends BaseActivity {

    /**
     * Bound from the layout's android:onClick.
     */
    public void openStore(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_build);
        AppUtils.logContentSelected(this, getClass().getName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes on the Toolbar that the line before made the action bar, so these two
        // steps must stay in this order.
        getSupportActionBar().setTitle(getString(R.string.app_name));
    }
}
