/*
 * Response whose respData array becomes the Standing list, left empty when the key is absent.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StandingsResponse extends BaseResponse {

    @SerializedName("respData")
    ArrayList<Standing> standings = new ArrayList<>();

    public ArrayList<Standing> getStandings() {
        return standings;
    }

}
