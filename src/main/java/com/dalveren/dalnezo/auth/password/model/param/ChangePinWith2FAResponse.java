package com.dalveren.dalnezo.auth.password.model.param;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a PIN change checked by a second factor; like SetPinResponse it carries the new secure token. */
public class ChangePinWith2FAResponse {
    @SerializedName("auth_code")
    public String secureToken;
}
