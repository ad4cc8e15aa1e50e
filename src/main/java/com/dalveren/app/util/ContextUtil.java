package com.dalveren.app.util;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * Context helpers: the innermost base context under any wrappers, and whether the device is rooted.
 */
public final class ContextUtil {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
    };

    private ContextUtil() {
    }

    /** The context under every ContextWrapper around it (the platform's own context). */
    public static Context getBaseContext(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null) {
                break;
            }
            current = base;
        }
        return current;
    }

    /** Whether an su binary is on the device. */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
