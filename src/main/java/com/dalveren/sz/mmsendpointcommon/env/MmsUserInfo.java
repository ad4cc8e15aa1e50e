/*
 * Holds the user and device identity sent with requests. appVersion, the device id and the uid are
 * read lazily from an optional UserInfoProvider, but only while the stored value is unset. The
 * first non-empty answer is cached, and after that the provider is not asked again.
 */
package com.dalveren.sz.mmsendpointcommon.env;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class MmsUserInfo {
    /**
     * TextUtils.isEmpty(null) is true, so the device id always starts as Build.SERIAL.
     */
    public String appDeviceId = TextUtils.isEmpty(null) ? Build.SERIAL : null;
    public String appVersion;
    public String extra;
    /** The user's upload token when the host sets one; uploads fall back to their own token. */
    public String token;
    public UserInfoProvider provider;
    public long uid = -1;

    public interface UserInfoProvider {
        String getAppVersion();

        String getDeviceId();

        long getUid();
    }

    /**
     * Leaves appVersion, extra and provider null, so the lazy getters return stored values until a
     * provider is assigned.
     */
    public MmsUserInfo() {
        if (TextUtils.isEmpty(null)) {
            String str = Build.BRAND;
            String str2 = Build.MODEL;
        }
        TextUtils.isEmpty(null);
        this.appVersion = null;
        this.extra = null;
        this.provider = null;
    }

    /**
     * Example: if appDeviceId is empty and the provider returns "abc", then "abc" is stored and
     * returned on every later call.
     */
    public final String getDeviceId2() {
        if (TextUtils.isEmpty(this.appDeviceId)) {
            UserInfoProvider userInfoProvider = this.provider;
            if (userInfoProvider != null) {
                this.appDeviceId = userInfoProvider.getDeviceId();
            }
        }
        return this.appDeviceId;
    }

    public final String getAppVersion2() {
        if (TextUtils.isEmpty(this.appVersion)) {
            UserInfoProvider userInfoProvider = this.provider;
            if (userInfoProvider != null) {
                this.appVersion = userInfoProvider.getAppVersion();
            }
        }
        return this.appVersion;
    }

    public final long getUid2() {
        // Any uid of 0 or less counts as unset. The initial -1 triggers a provider lookup, and a
        // provider answer of 0 stays unset, so the provider is asked again on the next call.
        if (this.uid <= 0) {
            UserInfoProvider userInfoProvider = this.provider;
            if (userInfoProvider != null) {
                this.uid = userInfoProvider.getUid();
            }
        }
        return this.uid;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("MMSUserInfo{uid=");
        sb.append(this.uid);
        sb.append(", appDeviceId=");
        sb.append(this.appDeviceId);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append("}");
        return sb.toString();
    }
}
