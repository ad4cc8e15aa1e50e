package com.dalveren.dalnezo.auth.password.model.param;

import com.google.gson.annotations.SerializedName;

/** The server's answer to setting a new PIN; like SetPinResponse it carries the new secure token. */
public class SetPinForForgettingResponse {
    @SerializedName("auth_code")
    public String secureToken;
}
