/*
 * Request that adds a team key to the action and appId inherited from Request.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class TeamRequest extends Request {

    @SerializedName("team")
    String team;

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
