/*
 * Pairs a raw integer error code with its message, with JSON names fixed by Gson's SerializedName.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

import com.google.gson.annotations.SerializedName;

public class RawResult {
    @SerializedName("rawError")
    public int rawError;
    @SerializedName("rawErrorMessage")
    public String rawErrorMessage;

    /**
     * Leaves rawError at 0 and rawErrorMessage null until set.
     */
    public RawResult() {
    }

    public RawResult(int rawError, String rawErrorMessage) {
        this.rawError = rawError;
        this.rawErrorMessage = rawErrorMessage;
    }
}
