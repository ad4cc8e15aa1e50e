/*
 * Reply to setting a PIN; the JSON key auth_code lands in secureToken.
 */
package com.dalveren.dalnezo.auth.password.model.param;

import com.google.gson.annotations.SerializedName;

public class SetPinResponse {
    @SerializedName("auth_code")
    public String secureToken;
}
