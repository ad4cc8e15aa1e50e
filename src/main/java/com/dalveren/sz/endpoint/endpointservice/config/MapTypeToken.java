package com.dalveren.sz.endpoint.endpointservice.config;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures the generic Map<String, Object> type that Gson needs to register the adapter.
 */
class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {
    }
}
