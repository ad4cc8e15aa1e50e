/*
 * Error payload of a failed liveness check, which Gson reads and writes under snake_case keys such
 * as transify_key.
 */
package com.ixbevo.basesdk.api.livenesscheck;

import com.google.gson.annotations.SerializedName;

public final class ErrorDetail {

    @SerializedName("transify_key")
    private String transifyKey;
    @SerializedName("button_name")
    private String buttonName;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("error_code")
    private int errorCode;

    public ErrorDetail(String transifyKey, String buttonName, String errorMessage) {
        this.transifyKey = transifyKey;
        this.buttonName = buttonName;
        this.errorMessage = errorMessage;
        // The constructor takes no code, so the code stays 0 until setErrorCode is called.
        this.errorCode = 0;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
