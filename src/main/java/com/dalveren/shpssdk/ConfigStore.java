package com.dalveren.shpssdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's native security engine, which no build here holds. It keeps the values
 * handed to it by id, in memory, and answers reads of them with code 1; calls that need the
 * engine's own work (requests for collected or transformed bytes) answer code 0.
 */
public class ConfigStore {

    /** Id under which the engine keeps the token the server sent. */
    static final int LOCAL_TOKEN = 65532;

    private static final Map<Integer, String> values = new ConcurrentHashMap<>();

    public static void save(int id, String value) {
        if (value == null) {
            values.remove(id);
        } else {
            values.put(id, value);
        }
    }

    public static ApiResponse send(int id, String value) {
        save(id, value);
        return new ApiResponse(1, value);
    }

    public static ApiResponse invoke(int id, String value) {
        return send(id, value);
    }

    public static ApiResponse getConfig(int id) {
        String value = values.get(id);
        return value == null ? new ApiResponse() : new ApiResponse(1, value);
    }

    public static ApiResponse query(int id) {
        return getConfig(id);
    }

    public static ApiResponse getValue(int id, String key) {
        return getConfig(id);
    }

    public static String getValue(String key, boolean preferStored) {
        return null;
    }

    public static String getLocalToken() {
        return values.get(LOCAL_TOKEN);
    }

    public static String getCachedId() {
        return null;
    }

    public static ApiResponse request(int id) {
        return new ApiResponse();
    }

    public static ApiResponse requestBytes(int id, byte[] data) {
        return new ApiResponse();
    }

    /** Values live in memory only, so there is nothing to write out. */
    public static void flush() {
    }
}
