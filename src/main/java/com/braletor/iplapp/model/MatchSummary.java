/*
 * One season summary parsed from JSON: winner and runner-up with their captains and scores, the
 * margin, venue and year, the bbatsman and bbowler entries, and pos, which HistoryAdapter labels
 * as player of the series. All values are Strings, the year included. Snake-case JSON keys such as
 * win_margin map onto camel-case fields.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class MatchSummary {

    @SerializedName("year")
    private String year;
    @SerializedName("winner")
    private String winner;
    @SerializedName("runnerup")
    private String runnerup;
    @SerializedName("win_margin")
    private String winMargin;
    @SerializedName("pos")
    private String pos;
    @SerializedName("winner_score")
    private String winnerScore;
    @SerializedName("runner_score")
    private String runnerScore;
    @SerializedName("win_captain")
    private String winCaptain;
    @SerializedName("runnerup_captain")
    private String runnerupCaptain;
    @SerializedName("bbatsman")
    private String bbatsman;
    @SerializedName("bbowler")
    private String bbowler;
    @SerializedName("venue")
    private String venue;

    public String getBbatsman() {
        return bbatsman;
    }

    public String getBbowler() {
        return bbowler;
    }

    public String getPos() {
        return pos;
    }

    public String getRunnerScore() {
        return runnerScore;
    }

    public String getRunnerup() {
        return runnerup;
    }

    public String getRunnerupCaptain() {
        return runnerupCaptain;
    }

    public String getVenue() {
        return venue;
    }

    public String getWinCaptain() {
        return winCaptain;
    }

    public String getWinMargin() {
        return winMargin;
    }

    /**
     * HistoryAdapter builds initials from this value by splitting it on single spaces, so it must
     * be non-null and contain no empty words.
     */
    public String getWinner() {
        return winner;
    }

    public String getWinnerScore() {
        return winnerScore;
    }

    public String getYear() {
        return year;
    }

}
