package com.renreren.common.util.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.shopeexlog.config.XLog;

import retrofit2.Call;

/**
 * Process-wide screen facts and log switches shared by the common UI, the DNS resolver, the chat
 * network calls and the launch monitors: one screen-info instance (its density read when it is
 * built), the user and launch flags, the file-cache logger, and tagged logging to logcat.
 */
public final class Logger2 {
    /** The screen info built on first use by the action bar. */
    public static volatile Logger2 instance;

    /** The display density in dots per inch, as of the last screen info built. */
    public static volatile int densityDpi;

    /** Set once the launch has ended, so launch-time records stop growing. */
    public static volatile boolean launchEnded;

    /** The chat user now signed in. */
    public static volatile long userId;

    /** Set once the post-launch chat work has run. */
    public static volatile boolean postLaunchDone;

    /** The logger of the file cache, set when it is first configured. */
    public static volatile LLog logger;

    public Logger2() {
        this(null);
    }

    /** Reads the density from the context's display, or the system's when no context is given. */
    public Logger2(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        densityDpi = resources.getDisplayMetrics().densityDpi;
    }

    public static void i(String tag, String message) {
        XLog.info(tag, message);
    }

    public static void info(String tag, String message) {
        XLog.info(tag, message);
    }

    public static void warn(String tag, String message) {
        XLog.warn(tag, message);
    }

    public static void error(String tag, String message) {
        XLog.error(tag, message);
    }

    /** Logs the method and url of a call whose answer was not a success. */
    public static void logFailedCall(Call<?> call) {
        Log.w("NetworkCall", "failed call: " + call.request().method() + " " + call.request().url());
    }
}
