package com.dalveren.app.data.store;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.UUID;

/**
 * Device-level data kept across users: the device id, its fingerprint, the push token, the
 * language and the session token. The device id is made once, on first read, and kept after.
 */
public final class DataStore extends PreferenceStore {

    public DataStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    /**
     * A random id made on first read and stored, so later reads give the same id.
     */
    public synchronized String getDeviceId() {
        String deviceId = mPref.getString("device_id", null);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            mPref.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The key that scopes per-device stores: the device id.
     */
    public String key() {
        return getDeviceId();
    }

    public byte[] getDeviceFingerprint() {
        return getBytes("device_fingerprint");
    }

    /**
     * True once the fingerprint was found changed; the earlier one is then kept apart.
     */
    public boolean isFingerprintTempered() {
        return mPref.getBoolean("fingerprint_tempered", false);
    }

    public byte[] getFingerprintBeforeTemper() {
        return getBytes("fingerprint_before_temper");
    }

    public String getLanguage() {
        return mPref.getString("language", "en");
    }

    public String getSessionToken() {
        return mPref.getString("session_token", "");
    }

    public void setSessionToken(String token) {
        mPref.edit().putString("session_token", token).apply();
    }

    public String getCookie() {
        return mPref.getString("cookie", "");
    }

    public String getEnvironment() {
        return mPref.getString("environment", "live");
    }

    public String getUserAgent() {
        return mPref.getString("user_agent", "");
    }

    public String getAdvertisingId() {
        return mPref.getString("advertising_id", null);
    }

    public void setPnToken(String token) {
        mPref.edit().putString("pn_token", token).apply();
    }

    public void setPushPlatform(String platform) {
        mPref.edit().putString("push_platform", platform).apply();
    }

    private byte[] getBytes(String key) {
        String value = mPref.getString(key, null);
        if (value == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
