/*
 * Response whose respData array becomes the Fixture list, left empty when the key is absent.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleResponse extends BaseResponse {

    @SerializedName("respData")
    ArrayList<Fixture> schedules = new ArrayList<>();

    public ArrayList<Fixture> getSchedules() {
        return schedules;
    }

}
