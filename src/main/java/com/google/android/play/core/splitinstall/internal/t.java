package com.google.android.play.core.splitinstall.internal;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Device ROM checks: system properties and the vendor ROM that the overlay permission check
 * treats specially.
 */
public final class t {
    private t() {
    }

    /** The system property named key, or "" when it is unset or cannot be read. */
    public static String l(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** True on a Flyme (Meizu) ROM, whose overlay permission is read from the app-op. */
    public static boolean h() {
        String display = Build.DISPLAY;
        return (!TextUtils.isEmpty(display) && display.contains("Flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Hands the given text back unchanged. */
    public static String i(String text) {
        return text;
    }
}
