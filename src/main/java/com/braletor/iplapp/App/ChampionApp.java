/*
 * Application subclass whose startup runs only the default Application initialization.
 */
package com.braletor.iplapp.App;

import android.app.Application;

public class ChampionApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
