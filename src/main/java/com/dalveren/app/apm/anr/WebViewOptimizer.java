/*
 * Holds the switches and queued work for deferring web page launches and for warming WebView while
 * the UI thread is idle. Both switches are read once, at class load, from AnrOptConfig, and each
 * also requires the device model to pass the same whitelist key. Only the delay switch can later
 * be turned off, through disable. Work waits in pendingRunnables under an integer id, and
 * runPendingCallbacks drains one id's list.
 */
package com.dalveren.app.apm.anr;

import android.os.Build;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class WebViewOptimizer {
    @NotNull
    public static final LinkedHashMap<Integer, List<Runnable>> pendingRunnables;

    public static boolean delayLaunchEnabled;
    public static final boolean preloadOnIdleEnabled;

    static {
        AnrOptConfig anrOptConfig = AnrOptConfig.INSTANCE;
        delayLaunchEnabled = anrOptConfig.getBoolean("anr_opt_web_view_delay_launch_web_page", true)
                && anrOptConfig.isEnabledForModel("anr_opt_web_view_device_whitelist_v2");
        preloadOnIdleEnabled = anrOptConfig.getBoolean("anr_opt_web_view_preload_when_ui_idle", true)
                && anrOptConfig.isEnabledForModel("anr_opt_web_view_device_whitelist_v2");
        pendingRunnables = new LinkedHashMap<>();
    }

    // A web link is one whose part after "apprl=" starts with "http".
    public static final boolean isWebLink(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        Object result;
        try {
            kotlin.k.a_2 companion = kotlin.k.b;
            String link = (String) kotlin.collections.CollectionsKt.getOrNull(kotlin.text.StringsKt.split(str, new String[]{"apprl="}, false, 0), 1);
            result = link != null ? kotlin.text.StringsKt.startsWith(link, "http", false) : false;
        } catch (Throwable th) {
            kotlin.k.a_2 companion = kotlin.k.b;
            result = kotlin.l.a(th);
        }
        return (Boolean) (result instanceof kotlin.k.b_2 ? Boolean.FALSE : result);
    }

    /** Turns delayed web launches off for the rest of the process. */
    public static final void disable() {
        delayLaunchEnabled = false;
    }

    public static final void installIdleHandler() {
        // Looper.getQueue needs API 23, so older devices never install the preloader.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (!preloadOnIdleEnabled) {
            return;
        }
        Object result;
        try {
            kotlin.k.a_2 companion = kotlin.k.b;
            // An IdleHandler's return value decides whether it stays installed; WebViewPreloader
            // returns false, so each install preloads at most once.
            Looper.getMainLooper().getQueue().addIdleHandler(WebViewPreloader.INSTANCE);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            kotlin.k.a_2 companion = kotlin.k.b;
            result = kotlin.l.a(th);
        }
        kotlin.k.a(result);
    }

    public static final void runPendingCallbacks(int id) {
        if (!delayLaunchEnabled) {
            return;
        }
        // Removing the list before running it means each id's list runs at most once; while delays
        // are disabled, queued entries stay in the map.
        List<Runnable> list = pendingRunnables.remove(Integer.valueOf(id));
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Runnable runnable : list) {
            runnable.run();
        }
    }
}
