/*
 * Plain holder for the caller's identity and device details, with public fields and no checks;
 * toString prints them all.
 */
package com.dalveren.mms.mmsgenericuploader;

import androidx.annotation.NonNull;

public final class UploaderUserInfo {
    public int biz;
    public long uid;
    public String appVersion;
    public String deviceId;
    public String osVersion;
    public String supportSdk;
    public String deviceModel;
    /**
     * toString prints this token as plain text, so any logged toString output carries it.
     */
    public String userToken;

    @NonNull
    @Override
    public final String toString() {
        // no cpu model is kept here, so it always prints null
        return "UserInfo{" +
            "biz=" + biz +
            ", uid=" + uid +
            ", appVersion='" + appVersion + '\'' +
            ", deviceId='" + deviceId + '\'' +
            ", osVersion='" + osVersion + '\'' +
            ", supportSdk='" + supportSdk + '\'' +
            ", deviceModel='" + deviceModel + '\'' +
            ", cpuModel='" + (String) null + '\'' +
            ", userToken='" + userToken + '\'' +
            '}';
    }
}
