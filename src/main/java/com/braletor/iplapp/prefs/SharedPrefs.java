/*
 * Static helpers that read and write one private preferences file named "SharedPrefManagerWeTwo".
 * The file holds a boolean flag and several cached strings: history, points table, schedule, the
 * team list, and one players string per team id. Each getter returns "" (or false for the flag)
 * when its key was never written, so an empty string means nothing has been cached. The setters
 * use apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.braletor.iplapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static boolean isDummy(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        return preferences.getBoolean("DUMMY", false);

    }

    public static String getHistory(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        return preferences.getString("HISTORY", "");

    }

    public static String getPointsTable(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        return preferences.getString("POINTSTABLE", "");

    }

    public static String getSchedule(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        return preferences.getString("SCHEDULE", "");

    }

    public static String getTeamString(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        return preferences.getString("TEAMSTR", "");

    }

    /**
     * The key is the prefix plus the id, so id "7" reads "TEAMPLAYER7" and each team has its own
     * entry; a null id becomes the text "null" in the key.
     */
    public static String getTeamPlayers(Context context, String id) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        return preferences.getString("TEAMPLAYER" + id, "");

    }

    public static void setDummy(boolean flag, Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("DUMMY", flag).apply();

    }

    public static void setHistory(String str, Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        preferences.edit().putString("HISTORY", str).apply();

    }

    public static void setPointsTable(String str, Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        preferences.edit().putString("POINTSTABLE", str).apply();

    }

    public static void setSchedule(String str, Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        preferences.edit().putString("SCHEDULE", str).apply();

    }

    public static void setTeamString(String str, Context context) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        preferences.edit().putString("TEAMSTR", str).apply();

    }

    /**
     * The value comes first and the id last, and both are Strings, so swapping them still
     * compiles. The key is built exactly as in getTeamPlayers.
     */
    public static void setTeamPlayers(String str, Context context, String id) {

        SharedPreferences preferences = context.getSharedPreferences("SharedPrefManagerWeTwo", Context.MODE_PRIVATE);
        preferences.edit().putString("TEAMPLAYER" + id, str).apply();

    }

}
