package com.ixbevo.basesdk.module;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

/** Provides json/string/boolean/int configs. */
public interface ConfigProvider {
    /** Return json config by key. */
    JsonObject getJsonConfig(String key);

    /** Return string config. */
    String getStringConfig(String key, @NotNull String namespace, String defaultValue);

    /** Return boolean config. */
    boolean getBooleanConfig(String key, @NotNull String namespace, boolean defaultValue);

    /** Return int config. */
    int getIntConfig(String key, @NotNull String namespace, int defaultValue);
}
