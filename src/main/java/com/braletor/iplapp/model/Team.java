/*
 * A team parsed from JSON. TeamAdapter uses shortName to pick the crest image and sets id as the
 * row's tag.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class Team {

    @SerializedName("id")
    private String id;
    @SerializedName("teamName")
    private String teamName;
    @SerializedName("shortName")
    private String shortName;

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTeamName() {
        return teamName;
    }

}
