/*
 * A player parsed from JSON, with the keys pname and pcountry mapped onto name and country.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class Player {

    @SerializedName("pname")
    private String name;
    @SerializedName("pcountry")
    private String country;

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

}
