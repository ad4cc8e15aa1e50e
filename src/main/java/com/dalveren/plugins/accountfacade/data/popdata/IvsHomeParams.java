package com.dalveren.plugins.accountfacade.data.popdata;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

/**
 * 二次校验首页参数: the IVS home page's arguments, the verification token the server issued. The
 * page reads it back as "ivsToken".
 */
public final class IvsHomeParams {
    @NotNull
    private final String ivsToken;

    public IvsHomeParams(@NotNull String ivsToken) {
        this.ivsToken = ivsToken;
    }

    @NotNull
    public final JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("ivsToken", ivsToken);
        return json;
    }
}
