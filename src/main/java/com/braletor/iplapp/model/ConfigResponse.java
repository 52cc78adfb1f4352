/*
 * Wraps an AppConfig under respData. The field starts as an empty AppConfig, so an absent key
 * yields all-zero settings.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse extends BaseResponse {

    @SerializedName("respData")
    AppConfig config = new AppConfig();

    public AppConfig getConfig() {
        return config;
    }
}
