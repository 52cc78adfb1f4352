/*
 * One points-table row as parsed from JSON. Every field is a String, counts and points included.
 * StandingsAdapter relies on this: it passes them straight to setText, where an int would be read
 * as a resource id, and parses only netRunRate as a float.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class Standing {

    @SerializedName("team")
    private String team;
    @SerializedName("matchPlayed")
    private String matchPlayed;
    @SerializedName("winCount")
    private String winCount;
    @SerializedName("lossCount")
    private String lossCount;
    @SerializedName("netRunRate")
    private String netRunRate;
    @SerializedName("points")
    private String points;

    public String getLossCount() {
        return lossCount;
    }

    public String getMatchPlayed() {
        return matchPlayed;
    }

    public String getNetRunRate() {
        return netRunRate;
    }

    public String getPoints() {
        return points;
    }

    public String getTeam() {
        return team;
    }

    public String getWinCount() {
        return winCount;
    }

}
