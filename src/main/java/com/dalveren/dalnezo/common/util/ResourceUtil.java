package com.dalveren.dalnezo.common.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixbevo.basesdk.BaseSdk;

/** Reads the wallet's strings and colours through the context the SDK was started with. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    private static Context context() {
        Context context = BaseSdk.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("the SDK has no context yet");
        }
        return context;
    }
}
