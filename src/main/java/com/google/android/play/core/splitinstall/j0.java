package com.google.android.play.core.splitinstall;

import android.util.Log;

import com.dalveren.addon.apminfofeatures.ApmInfoFeatures;

import java.nio.charset.StandardCharsets;

/**
 * Small shared helpers of this program: a tagged log line, an MD5 name for files, and the switch
 * that turns the image loader's OkHttp disk cache off. An instance is also the APM info features
 * that the APM info add-on is built with.
 */
public final class j0 implements ApmInfoFeatures {
    /** True when the OkHttp cache of image downloads is disabled (set at image loader start). */
    public static volatile boolean j;

    /** Also stands as the home screen's module object (HomeComponent's homeModule). */
    public j0() {
    }

    /** Called when a user session starts (ShopeeApplication.initUserSession); holds no state to set up. */
    public void m() {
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
        return com.google.android.play.core.assetpacks.b1.k(text.getBytes(StandardCharsets.UTF_8));
    }
}
