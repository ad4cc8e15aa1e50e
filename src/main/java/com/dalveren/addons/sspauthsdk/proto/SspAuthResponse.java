/*
 * Builds a response object whose fields Gson serializes under the keys error, data and
 * errorMessage. The static factories fix the code convention: 0 for success, 1 for a generic
 * error, or a code the caller chooses.
 */
package com.dalveren.addons.sspauthsdk.proto;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;
import com.dalveren.addon.common.JsonHelper;

public final class SspAuthResponse extends BaseResponse2 {

    public static final String DEFAULT_DATA = JsonHelper.DEFAULT_DATA;

    @SerializedName("error")
    private final int errorCode;

    @SerializedName("data")
    @NonNull
    private final Object data;

    @SerializedName("errorMessage")
    @NonNull
    private final String errorMessage;

    /**
     * Both data and errorMessage are marked non-null, so failures fill data with DEFAULT_DATA and
     * successes use an empty message.
     */
    public SspAuthResponse(int errorCode, @NonNull Object data, @NonNull String errorMessage) {
        this.errorCode = errorCode;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    /**
     * Lets the caller pick the error code; for example, ofFailure(3, "timeout") yields error 3,
     * data DEFAULT_DATA and errorMessage "timeout".
     */
    public static <T extends BaseResponse2> SspAuthResponse ofFailure(
            int errorCode,
            @NonNull String errorMessage) {
        return new SspAuthResponse(errorCode, DEFAULT_DATA, errorMessage);
    }

    /**
     * Failure with the generic error code 1.
     */
    public static <T extends BaseResponse2> SspAuthResponse ofError(
            @NonNull String errorMessage) {
        return new SspAuthResponse(1, DEFAULT_DATA, errorMessage);
    }

    public static SspAuthResponse ofSuccess(@NonNull Object data) {
        return new SspAuthResponse(0, data, "");
    }
}
