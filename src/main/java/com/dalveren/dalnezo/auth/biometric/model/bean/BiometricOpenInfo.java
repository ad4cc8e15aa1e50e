package com.dalveren.dalnezo.auth.biometric.model.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.util.GsonHolder;

/**
 * What the caller of openBiometric gives: the scenario the open is made for, a secure token from an
 * earlier PIN check (when there is one) and the caller's tracking data as JSON text.
 */
public class BiometricOpenInfo {
    public String scenario;
    public String secureToken;
    public String trackingData;

    private JsonObject trackData = null;

    /** The scenario, or defaultScenario when none is set. */
    public String getScenarioWithDefault(String defaultScenario) {
        return TextUtils.isEmpty(scenario) ? defaultScenario : scenario;
    }

    /**
     * Parses trackingData once and caches the result; a parse failure is logged and an empty object
     * is cached instead.
     */
    public JsonObject generateTrackData() {
        if (trackData == null) {
            try {
                trackData = GsonHolder.getGlobalGson().fromJson(trackingData, JsonObject.class);
            } catch (Throwable e) {
                SdkUtil.logInfoPrefixedSecond("BiometricOpenInfo", "parse tracking data error: " + e);
            }
        }
        if (trackData == null) {
            trackData = new JsonObject();
        }
        return trackData;
    }
}
