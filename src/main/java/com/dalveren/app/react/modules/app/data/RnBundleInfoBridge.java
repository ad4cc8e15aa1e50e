package com.dalveren.app.react.modules.app.data;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.addon.databridge.impl.BridgeDataSource;
import com.dalveren.app.application.ShopeeApplication;

/**
 * The bundle info that React pages post through the data bridge under {@link #KEY}. The latest
 * posted JSON object is kept in memory and in the "rn_bundle_info" preferences; init() reads the
 * stored one back at launch. An update answers with the object it stored, or null when the data
 * is not a JSON object. The key follows the class name, as nothing else in the project names it.
 */
public final class RnBundleInfoBridge implements BridgeDataSource {
    public static final String KEY = "rnBundleInfo";
    static final String PREFS_NAME = "rn_bundle_info";
    static final String PREF_INFO = "info";

    public volatile JsonObject info;

    /** Loads the last stored bundle info; nothing stored or unreadable leaves it null. */
    public final void init() {
        SharedPreferences preferences = ShopeeApplication.openPreferences(PREFS_NAME);
        if (preferences != null) {
            info = parse(preferences.getString(PREF_INFO, null));
        }
    }

    @Override
    public boolean isSupported(String key) {
        return KEY.equals(key);
    }

    @Override
    public JsonObject payload(String data) {
        JsonObject parsed = parse(data);
        if (parsed == null) {
            return null;
        }
        info = parsed;
        SharedPreferences preferences = ShopeeApplication.openPreferences(PREFS_NAME);
        if (preferences != null) {
            preferences.edit().putString(PREF_INFO, parsed.toString()).apply();
        }
        return parsed;
    }

    static JsonObject parse(String data) {
        if (data == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(data);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
