/*
 * Captures Map<String, Object> as the Gson target type for parsing persisted params.
 */
package com.dalveren.sz.endpoint.endpointservice.config;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ConfigMapTypeToken extends TypeToken<Map<String, Object>> {
    public ConfigMapTypeToken() {
    }
}
