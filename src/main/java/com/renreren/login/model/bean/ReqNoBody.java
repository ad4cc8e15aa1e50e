/*
 * Gson wrapper for one request number under "req_no", set only through its setter.
 */
package com.renreren.login.model.bean;

import com.google.gson.annotations.SerializedName;

public final class ReqNoBody {
    @SerializedName("req_no")
    private String reqNo;

    public final void setReqNo(final String reqNo) {
        this.reqNo = reqNo;
    }
}
