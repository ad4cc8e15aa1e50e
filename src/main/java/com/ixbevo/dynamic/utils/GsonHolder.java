package com.ixbevo.dynamic.utils;

import org.jetbrains.annotations.NotNull;

/**
 * One shared instance, created when the class is first loaded.
 */
public final class GsonHolder {
    @NotNull
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();

    /** Parses json into classOfT with the shared instance; null json gives null. */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** The tree form of src, JsonNull for null. */
    public static com.google.gson.JsonElement toJsonElement(Object src) {
        return gson.toJsonTree(src);
    }
}
