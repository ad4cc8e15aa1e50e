package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.util.encryptedpreference.prettysharedpreferences.EncryptedPref;
import com.dalveren.app.util.encryptedpreference.prettysharedpreferences.PrettySharedPreference;

import me.lwn.library.globalcontext.GlobalContext;

/**
 * The app-wide preference stores: plain values in {@link #preferences}, the session's secrets
 * (user id, tokens) encrypted in {@link #d}. Edits made through {@link #b()} are written by
 * {@link #a()}.
 */
public final class PrefStores {

    private static volatile PrefStores instance;

    public final SharedPreferences preferences;
    public final SharedPreferences d;
    private SharedPreferences.Editor editor;

    public PrefStores(Context context) {
        this.preferences = context.getSharedPreferences("prefStores", Context.MODE_PRIVATE);
        this.d = context.getSharedPreferences("encryptedPrefStores", Context.MODE_PRIVATE);
    }

    public static PrefStores getInstance() {
        if (instance == null) {
            synchronized (PrefStores.class) {
                if (instance == null) {
                    instance = new PrefStores(GlobalContext.getContext());
                }
            }
        }
        return instance;
    }

    public PrettySharedPreference<Object> getPref(String key) {
        return new PrettySharedPreference<>(this, preferences, key);
    }

    public EncryptedPref<Object> userId() {
        return new EncryptedPref<>(this, d, "userId");
    }

    public EncryptedPref<Object> token() {
        return new EncryptedPref<>(this, d, "token");
    }

    public EncryptedPref<Object> sessionId() {
        return new EncryptedPref<>(this, d, "sessionId");
    }

    public PrettySharedPreference<Object> phonePreference() {
        return new PrettySharedPreference<>(this, preferences, "phone");
    }

    public PrettySharedPreference<Object> emailPreference() {
        return new PrettySharedPreference<>(this, preferences, "email");
    }

    public PrettySharedPreference<Object> trackingIdPref() {
        return new PrettySharedPreference<>(this, preferences, "trackingId");
    }

    public PrettySharedPreference<Object> trackingIvPref() {
        return new PrettySharedPreference<>(this, preferences, "trackingIv");
    }

    /**
     * The pending editor over the encrypted store, made on first use; {@link #a()} writes it.
     */
    public synchronized SharedPreferences.Editor b() {
        if (editor == null) {
            editor = d.edit();
        }
        return editor;
    }

    /**
     * Writes the edits made through {@link #b()}, if any.
     */
    public synchronized void a() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
