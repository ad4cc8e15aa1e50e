/*
 * An immutable reply to an auth-token request with a nullable integer error, the token and an
 * error message, under the keys "error", "token" and "error_message".
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class TokenResponse extends BaseResponse2 {
    public TokenResponse(Integer error, String token, String errorMessage) {
        this.error = error;
        this.token = token;
        this.errorMessage = errorMessage;
    }

    /**
     * A boxed Integer, so an absent error stays null instead of reading as 0.
     */
    @SerializedName("error")
    private final Integer error;
    @SerializedName("token")
    private final String token;
    @SerializedName("error_message")
    private final String errorMessage;

    public final Integer getError() {
        return this.error;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getToken() {
        return this.token;
    }
}
