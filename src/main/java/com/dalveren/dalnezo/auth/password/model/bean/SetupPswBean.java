/*
 * Holds two encrypted PIN entries, a secure token, tracking data, an update type, a request id, an
 * exception type and a request parameter string. parseSetPswParams fills requestParam and
 * trackingData from a JSON result, and getTrackingData turns the stored text back into a
 * JsonObject.
 */
package com.dalveren.dalnezo.auth.password.model.bean;

import androidx.core.view.v0;

import com.google.gson.JsonObject;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.auth.model.type.ExceptionPageType;
import com.ixbevo.network.gateway.util.GsonHolder;

import java.io.Serializable;

public class SetupPswBean implements Serializable {
    public static final String KEY_SET_PSW_TRACKING_DATA = "trackingData";
    public static final String KEY_SET_PSW_REQUEST_PARAM = "requestParam";

    private static final String TAG = "SetupPswBean";

    public String pinEncryptedFirstInput;

    public String pinEncryptedReInput;


    public String secureToken;

    public String trackingData;

    public int updatePpType;

    public String requestIdForForgettingPin;

    @ExceptionPageType
    public int exceptionType;

    public String requestParam;

    public SetupPswBean() {
    }

    public JsonObject getTrackingData() {
        // Any parse error is caught, logged under TAG and turned into a null return, the same
        // result as when the v0.h check on trackingData holds.
        try {
            if (v0.h(trackingData)) {
                return null;
            }

            return GsonHolder.getGson().fromJson(trackingData, JsonObject.class);
        } catch (Throwable tr) {
            SdkUtil.logInfoPrefixedSecond(TAG, "getTrackingData error: " + tr);
        }

        return null;
    }

    public void parseSetPswParams(String result) {
        if (v0.h(result)) {
            return;
        }

        try {
            JsonObject json = GsonHolder.getGson().fromJson(result, JsonObject.class);
            if (json.has(KEY_SET_PSW_REQUEST_PARAM)) {
                // Each value is stored as JSON text, so an object such as {"a":1} becomes the
                // string {"a":1}. A missing key leaves its field unchanged, and any exception is
                // logged with the fields as far as they were set.
                this.requestParam = json.get(KEY_SET_PSW_REQUEST_PARAM).toString();
            }
            if (json.has(KEY_SET_PSW_TRACKING_DATA)) {
                this.trackingData = json.get(KEY_SET_PSW_TRACKING_DATA).toString();
            }
        } catch (Throwable tr) {
            SdkUtil.logInfoPrefixedSecond(TAG, "parseSetPswParams error: " + tr);
        }
    }
}
