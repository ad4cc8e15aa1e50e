/*
 * Holds the auth code that Gson reads from the auth_code JSON key; it stays empty when that key is
 * absent.
 */
package com.dalveren.app.tutid.authimpl.data;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class AuthData {
    @SerializedName("auth_code")
    @NotNull
    private String authCode = "";

    @NotNull
    public final String getAuthCode() {
        return this.authCode;
    }
}
