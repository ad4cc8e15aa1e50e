package com.dalveren.shpssdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Pair;

import java.util.UUID;

/** The device's ids: the platform's Android id, and an id made once per install. */
public class DeviceIdProvider {

    private static final String PREFS = "sps_device_id";
    private static final String KEY_INSTALL_ID = "install_id";

    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Android id and the install id. */
    public static Pair<String, String> getDeviceIdPair(Context context) {
        return new Pair<>(getDeviceId(context), getInstallId(context));
    }

    private static synchronized String getInstallId(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }
}
