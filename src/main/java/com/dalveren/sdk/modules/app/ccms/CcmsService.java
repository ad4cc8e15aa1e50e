package com.dalveren.sdk.modules.app.ccms;

import androidx.annotation.NonNull;
import com.google.gson.JsonObject;

/** Reads values of the remote configuration by config name and key. */
public interface CcmsService {
    boolean getBooleanConfig(String configName, @NonNull String key, boolean defaultValue);

    JsonObject getJsonConfig(String configName, @NonNull String key);

    int getIntConfig(String configName, @NonNull String key, int defaultValue);

    String getStringConfig(String configName, @NonNull String key, String defaultValue);
}
