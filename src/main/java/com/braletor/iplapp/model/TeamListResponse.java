/*
 * Response whose respData array becomes the Team list, left empty when the key is absent.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamListResponse extends BaseResponse {

    @SerializedName("respData")
    ArrayList<Team> teams = new ArrayList<>();

    public ArrayList<Team> getTeams() {
        return teams;
    }

}
