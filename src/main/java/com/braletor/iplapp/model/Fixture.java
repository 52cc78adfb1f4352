/*
 * One scheduled match as parsed from JSON, with every field kept as a String, date and time
 * included. The JSON keys firstteam and secondteam map onto the camel-case fields. ScheduleAdapter
 * hides the result line when result is an empty string.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class Fixture {

    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    @SerializedName("firstteam")
    private String firstTeam;
    @SerializedName("secondteam")
    private String secondTeam;
    @SerializedName("type")
    private String type;
    @SerializedName("venue")
    private String venue;
    @SerializedName("result")
    private String result;

    public String getDate() {
        return date;
    }

    public String getFirstTeam() {
        return firstTeam;
    }

    public String getResult() {
        return result;
    }

    public String getSecondTeam() {
        return secondTeam;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getVenue() {
        return venue;
    }

}
