/*
 * Response whose respData array becomes the MatchSummary list; an absent key leaves the initial
 * empty list.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatchHistoryResponse extends BaseResponse {

    @SerializedName("respData")
    ArrayList<MatchSummary> matches = new ArrayList<>();

    public ArrayList<MatchSummary> getMatches() {
        return matches;
    }

}
