/*
 * Holds the second-check values that Gson maps from the ivsSignature, verificationType and page
 * keys. Getters expose only the signature and the type.
 */
package com.dalveren.plugins.accountfacade.data.popdata;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * 二次校验参数
 */
public final class PopVerificationData {

    @SerializedName("ivsSignature") @NotNull
    private String ivsSignature;
    /**
     * A primitive, so it stays 0 when the JSON omits the key.
     */
    @SerializedName("verificationType") private int verificationType;
    @SerializedName("page") @NotNull
    private String page;

    @NotNull
    public final String getIvsSignature() {
        return this.ivsSignature;
    }

    public final int getVerificationType() {
        return this.verificationType;
    }
}
