/*
 * Outgoing request body with an action and an app id, built through setters and serialized under
 * the keys action and appId.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class Request {

    @SerializedName("action")
    private String action;
    @SerializedName("appId")
    private String appId;

    public String getAction() {
        return action;
    }

    public String getAppId() {
        return appId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
