package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

/**
 * Every endpoint config entry applied so far, by key. Serialized whole as {"data": {...}}, which
 * EndpointConfigManager caches as "all_configs" and reads back as MMSImgData.
 */
@Keep
public class MMSEndpointData {
    @SerializedName("data")
    public final LinkedHashMap<String, JsonElement> data = new LinkedHashMap<>();

    /** Stores the element under the key, replacing any earlier one, and returns its JSON text. */
    public String updateModel(String key, JsonElement element) {
        if (element == null) {
            return null;
        }
        data.put(key, element);
        return element.toString();
    }
}
