package com.dalveren.app.data.store;

import android.content.SharedPreferences;
import android.util.Base64;

import com.dalveren.luban.common.utils.app.AppInfoHolder;

import java.util.Locale;
import java.util.UUID;

/**
 * Device-level data kept across users: the device id, the client id, its fingerprint, the push
 * token, the language and the session token. The device id and the client id are made once, on
 * first read, and kept after.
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

    /**
     * The id this install sends as its client id in login requests: made on first read and kept.
     */
    public synchronized String getClientId() {
        String clientId = mPref.getString("client_id", null);
        if (clientId == null || clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString();
            mPref.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }

    /** Keeps the client id the server assigned; a null or empty one makes the next read make a new id. */
    public synchronized void setClientId(String clientId) {
        mPref.edit().putString("client_id", clientId).apply();
    }

    public byte[] getDeviceFingerprint() {
        return getBytes("device_fingerprint");
    }

    /**
     * The stored fingerprint in its stored (Base64) form; empty when none is stored.
     */
    public String getFingerprint() {
        return mPref.getString("device_fingerprint", "");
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

    /** Keeps the language the user picked (the tag GALanguage accepted). */
    public void setLanguage(String language) {
        mPref.edit().putString("language", language).apply();
    }

    /** The app's region, as the host app gave it (AppInfoHolder); null before it is given. */
    public String getRegion() {
        return AppInfoHolder.INSTANCE.getRegion();
    }

    /**
     * The locale the app shows, made from the stored language ("en", "zh-Hant", "pt_BR").
     */
    public Locale getLocale() {
        return Locale.forLanguageTag(getLanguage().replace('_', '-'));
    }

    /**
     * How many relaunches in a row were made for a locale switch.
     */
    public int getRestartCount() {
        return mPref.getInt("restart_count", 0);
    }

    public void setRestartCount(int count) {
        mPref.edit().putInt("restart_count", count).apply();
    }

    /**
     * The id (phone, email or user name) the last login was made with: callers that want a phone
     * number check that it is one.
     */
    public String getLastLoginPhone() {
        return mPref.getString("last_login_id", "");
    }

    public void setLastLoginId(String loginId) {
        mPref.edit().putString("last_login_id", loginId).apply();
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

    public void setAdvertisingId(String advertisingId) {
        mPref.edit().putString("advertising_id", advertisingId).apply();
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
