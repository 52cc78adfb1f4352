/*
 * Response whose respData array becomes the Player list, left empty when the key is absent.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayerListResponse extends BaseResponse {

    @SerializedName("respData")
    ArrayList<Player> players = new ArrayList<>();

    public ArrayList<Player> getPlayers() {
        return players;
    }

}
