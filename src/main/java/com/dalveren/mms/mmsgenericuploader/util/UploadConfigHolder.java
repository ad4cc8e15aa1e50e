/*
 * Global holder for the current user info, with getters that tolerate a missing config and a
 * mapper from network error text to numeric codes.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import androidx.annotation.NonNull;

import com.dalveren.mms.mmsgenericuploader.UploaderUserInfo;

public final class UploadConfigHolder {

    /**
     * Every getter tolerates a null config and returns null, or 0 for the uid.
     */
    public static UploaderUserInfo config;

    public static String getAppVersion() {
        return config != null ? config.appVersion : null;
    }

    public static String getDeviceId() {
        return config != null ? config.deviceId : null;
    }

    public static String getOsVersion() {
        return config != null ? config.osVersion : null;
    }

    public static long getUid() {
        return config != null ? config.uid : 0;
    }

    public static String getUserToken() {
        return config != null ? config.userToken : null;
    }

    /**
     * Matching is a case-insensitive substring search in fixed order. A message containing both
     * "unable to resolve host" and "timeout" maps to 91001, and unmatched text gives 99999. A null
     * message throws.
     */
    public static int toErrorCode(@NonNull String errorMessage) {
        if (errorMessage.toLowerCase().contains("unable to resolve host")) {
            return 91001;
        } else if (errorMessage.toLowerCase().contains("timeout")) {
            return 91002;
        } else if (errorMessage.toLowerCase().contains("failed to connect to")) {
            return 91003;
        } else {
            return 99999;
        }
    }
}
