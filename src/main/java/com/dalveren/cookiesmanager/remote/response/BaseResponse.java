/*
 * Reads the shared "error" and "error_msg" fields of a JSON response; isSuccess treats a missing
 * or zero error code as success.
 */
package com.dalveren.cookiesmanager.remote.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("error")
    private Integer errorCode;

    @SerializedName("error_msg")
    private String errorMsg;

    public final Integer getError() {
        return this.errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final boolean isSuccess() {
        // Example: with no "error" key the field stays null and the result is true, 0 gives true,
        // and 3 gives false.
        Integer error = this.errorCode;
        return error == null || error != null && error == 0;
    }
}
