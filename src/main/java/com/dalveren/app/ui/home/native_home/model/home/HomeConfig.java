/*
 * Gson-mapped home configuration, holding a refresh flag and a raw JSON array of popup settings.
 */
package com.dalveren.app.ui.home.native_home.model.home;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonArray;

public final class HomeConfig {
    @SerializedName("refresh")
    public boolean refresh;
    @SerializedName("popup_config")
    public JsonArray popupConfig;
}
