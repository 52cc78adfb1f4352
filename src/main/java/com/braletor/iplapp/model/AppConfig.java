/*
 * Holds the integer settings read from the config response's respData object. There are no
 * setters, so the fields are filled only by Gson deserialization, and a key missing from the JSON
 * leaves its int at 0. The getters return the stored values unchanged.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("players")
    private int players;
    @SerializedName("team")
    private int team;
    @SerializedName("history")
    private int history;
    @SerializedName("pointsTable")
    private int pointsTable;
    @SerializedName("schedules")
    private int schedules;
    @SerializedName("scheduleDummy")
    private int scheduleDummy;
    @SerializedName("currentVersion")
    private int currentVersion;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public int getHistory() {
        return history;
    }

    public int getPlayers() {
        return players;
    }

    public int getPointsTable() {
        return pointsTable;
    }

    public int getScheduleDummy() {
        return scheduleDummy;
    }

    public int getSchedules() {
        return schedules;
    }

    public int getTeam() {
        return team;
    }

}
