package com.google.android.play.core.splitinstall;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small shared helpers of this program: a tagged log line, an MD5 name for files, and the switch
 * that turns the image loader's OkHttp disk cache off.
 */
public final class j0 {
    /** True when the OkHttp cache of image downloads is disabled (set at image loader start). */
    public static volatile boolean j;

    private j0() {
    }

    /** Logs message under tag; with a throwable it is logged as an error with its stack trace. */
    public static void c(String tag, String message, Throwable throwable) {
        if (throwable == null) {
            Log.i(tag, String.valueOf(message));
        } else {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }

    /** The MD5 of the text's UTF-8 bytes, as 32 lowercase hex digits. */
    public static String l(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
