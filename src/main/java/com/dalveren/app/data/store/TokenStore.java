package com.dalveren.app.data.store;

import android.content.SharedPreferences;

/**
 * The signed-in user's id and tokens. A null value removes its entry. Writers that touch several
 * entries together hold this object's lock.
 */
public final class TokenStore {
    public final SharedPreferences preferences;

    public TokenStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    private synchronized void put(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public synchronized void setUserId(Long userId) {
        SharedPreferences.Editor editor = preferences.edit();
        if (userId == null) {
            editor.remove("userId");
        } else {
            editor.putLong("userId", userId);
        }
        editor.apply();
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setFbToken(String fbToken) {
        put("fbToken", fbToken);
    }

    public void setSessionId(String sessionId) {
        put("sessionId", sessionId);
    }

    public void setBeetalkToken(String beetalkToken) {
        put("beetalkToken", beetalkToken);
    }

    public void setSessionToken(String sessionToken) {
        put("sessionToken", sessionToken);
    }

    public void setLoginEmail(String loginEmail) {
        put("loginEmail", loginEmail);
    }
}
