package com.dalveren.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Reads route data into its typed form.
 */
public final class JsonDataParser {
    private JsonDataParser() {
    }

    /** The data as type, or null when it is null or does not fit the type. */
    public static <T> T parse(Gson gson, JsonElement data, Class<T> type) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        try {
            return gson.fromJson(data, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
