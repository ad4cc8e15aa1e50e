/*
 * Applies server config JSON to an MMSEndpointData model and caches the JSON text of each applied
 * entry by key. updateConfigs parses the text under this manager's monitor and passes the "data"
 * object to parseConfigEntries. When an update is reported, it stores the serialized model as
 * "all_configs". After releasing the monitor, it refreshes imgData and notifies the listeners in
 * ListenerRegistry. getConfig reads the cache under the same monitor.
 */
package com.dalveren.sz.endpoint.endpointservice.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.d;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.model.MMSEndpointData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.monitor.ListenerRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class EndpointConfigManager {
    public static volatile EndpointConfigManager instance;
    @NonNull
    public final HashMap configCache = new HashMap();
    /**
     * Rebuilt from the "data" member of all_configs after a reported update. It stays null until
     * then, or when that member is absent.
     */
    public MMSImgData imgData = null;
    public final MMSEndpointData endpointData = new MMSEndpointData();

    public static EndpointConfigManager getInstance() {
        if (instance == null) {
            synchronized (EndpointConfigManager.class) {
                if (instance == null) {
                    instance = new EndpointConfigManager();
                }
            }
        }
        return instance;
    }

    /** The JSON text of one applied config entry ("all_configs" for all of them), or null. */
    public final synchronized String getConfig(String key) {
        return (String) configCache.get(key);
    }

    /**
     * Objects without "status" are applied and added to changedKeys but do not count as an update.
     * Objects with status 0 are applied and counted, as are non-null non-object values. Empty
     * keys, JSON null and other statuses are skipped. For example, {"a":{"x":1},"b":{"status":0}}
     * records a and b and returns true, while {"a":{"x":1}} alone returns false.
     */
    public final boolean parseConfigEntries(JsonObject data, List<String> changedKeys) {
        if (data == null) {
            return false;
        }
        boolean updated = false;
        try {
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                String key = entry.getKey();
                String value = null;
                if (!TextUtils.isEmpty(key)) {
                    JsonElement element = data.get(key);
                    if (element instanceof JsonObject) {
                        JsonObject object = element.getAsJsonObject();
                        if (!object.has("status")) {
                            value = this.endpointData.updateModel(key, element);
                            changedKeys.add(key);
                        } else {
                            JsonElement status = object.get("status");
                            // A non-numeric status makes getAsInt throw; the outer catch absorbs
                            // it, ending the walk with the result so far.
                            if (status instanceof JsonPrimitive && status.getAsInt() == 0) {
                                value = this.endpointData.updateModel(key, element);
                                changedKeys.add(key);
                                updated = true;
                            }
                        }
                    } else if (element != null && !(element instanceof JsonNull)) {
                        value = this.endpointData.updateModel(key, element);
                        changedKeys.add(key);
                        updated = true;
                    }
                }
                // Only non-empty results are cached, so a key can be in changedKeys without having
                // a cache entry.
                if (!TextUtils.isEmpty(value)) {
                    this.configCache.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.toString();
            d.F();
        }
        return updated;
    }

    /**
     * Returns the new all_configs JSON. It returns null when the text is empty, is not an object,
     * lacks a usable "data" object or reports no update, and listeners are notified only when the
     * result is non-null. notifyFlag is passed unchanged to each key listener group.
     */
    public final String updateConfigs(String json, boolean notifyFlag) {
        String result;
        ArrayList<String> changedKeys = new ArrayList<>();
        synchronized (this) {
            result = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JsonElement root = JsonParser.parseString(json);
                    if (root instanceof JsonObject) {
                        // A missing "data" member gives null, which parseConfigEntries rejects. A
                        // non-object "data" throws and is caught below.
                        JsonObject data = root.getAsJsonObject().getAsJsonObject("data");
                        if (parseConfigEntries(data, changedKeys)) {
                            String allConfigs = new Gson().toJson(this.endpointData);
                            this.configCache.put("all_configs", allConfigs);
                            d.P();
                            result = allConfigs;
                        }
                    }
                } catch (Throwable e) {
                    e.toString();
                    d.F();
                }
            }
        }
        changedKeys.toString();
        d.P();
        // Listeners run after the monitor is released, so callbacks do not hold this manager's
        // lock.
        if (!TextUtils.isEmpty(result)) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject dataObject = new JSONObject(result).optJSONObject("data");
                    if (dataObject != null) {
                        this.imgData = (MMSImgData) new Gson().fromJson(dataObject.toString(), MMSImgData.class);
                    }
                }
            } catch (Throwable e) {
                e.toString();
                d.F();
            }
            ListenerRegistry instance = ListenerRegistry.getInstance();
            Objects.requireNonNull(instance);
            try {
                // An exception from one listener stops the remaining general listeners but not the
                // key-based notifications below.
                for (DataUpdateListener dataListener : instance.listeners) {
                    if (dataListener != null) {
                        dataListener.onConfigUpdated();
                    }
                }
            } catch (Throwable e) {
                e.toString();
                d.F();
            }
            ListenerRegistry listenerRegistry = ListenerRegistry.getInstance();
            Objects.requireNonNull(listenerRegistry);
            changedKeys.toString();
            d.L();
            // Each changed key's group is notified, then the "default-type" group once.
            for (String key : changedKeys) {
                listenerRegistry.notifyListeners(listenerRegistry.listenersByKey.get(key), notifyFlag);
            }
            listenerRegistry.notifyListeners(listenerRegistry.listenersByKey.get("default-type"), notifyFlag);
        }
        return result;
    }
}
