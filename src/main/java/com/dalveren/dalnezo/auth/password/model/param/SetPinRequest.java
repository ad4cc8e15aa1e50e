/*
 * Request body for setting a PIN. The activation data stays a raw Gson JsonObject, so whatever
 * structure it has passes through unchanged.
 */
package com.dalveren.dalnezo.auth.password.model.param;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class SetPinRequest {
    public String pin;
    @SerializedName("activation_flow_data")
    public JsonObject activationFlowData;

    @Override
    public String toString() {
        return "SetPinRequest{" +
                "pin='" + pin + '\'' +
                ", activationFlowData=" + activationFlowData +
                '}';
    }
}
