package com.dalveren.dalnezo.auth.password.model.param;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a PIN change; like SetPinResponse it carries the new secure token. */
public class ChangePinResponse {
    @SerializedName("auth_code")
    public String secureToken;
}
