/*
 * Carries the respCode and respMsg strings shared by every response type; each subclass adds its
 * own typed respData field.
 */
package com.braletor.iplapp.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("respCode")
    private String respCode;
    @SerializedName("respMsg")
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

}
