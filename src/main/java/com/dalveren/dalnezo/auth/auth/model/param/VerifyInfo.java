/*
 * Holds the settings for one verification: scenario, allowed auth methods, biometric toggle flags,
 * forgot-popup content and raw tracking JSON, which it parses lazily into a cached JsonObject.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

import com.google.gson.JsonObject;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.auth.model.type.AuthMethodType;
import com.ixbevo.network.gateway.util.GsonHolder;

import java.util.List;

public class VerifyInfo {
    public String scenario;
    @AuthMethodType
    public List<Integer> authMethods;
    public boolean showBiometricToggle = false;
    public boolean biometricToggleOn = false;
    public boolean showForgetPopUp;
    public String trackingData;
    public VerifyForgotInfo forgetPopupInfo;

    /**
     * Cache for generateTrackData; once it is set, later changes to trackingData are not
     * re-parsed.
     */
    private JsonObject trackData = null;

    /**
     * Parses trackingData with the global Gson on the first call. If parsing throws or yields
     * null, the error is logged and an empty JsonObject is cached and returned instead, so the
     * result is never null.
     */
    public JsonObject generateTrackData() {
        if (trackData == null) {
            try {
                trackData = GsonHolder.getGlobalGson().fromJson(trackingData, JsonObject.class);
            } catch (Throwable e) {
                SdkUtil.logInfoPrefixedSecond("VerifyInfo", "parse tracking data error: " + e);
            }
        }

        if (trackData == null) {
            trackData = new JsonObject();
        }
        return trackData;
    }

    @Override
    public String toString() {
        // Prints only scenario and authMethods; the other fields are left out.
        return "VerifyInfo{" +
                "scenario='" + scenario + '\'' +
                ", authMethods=" + authMethods +
                '}';
    }

    /**
     * True only when popup info exists and passes VerifyForgotInfo.isValid.
     */
    public boolean forgotInfoValid() {
        return forgetPopupInfo != null && forgetPopupInfo.isValid();
    }
}
