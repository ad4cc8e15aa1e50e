/*
 * Holds foreground state shared with AppLifecycleCallbacks, a main-thread Handler for delayed
 * work, and a system query of whether this app's own process is in the foreground.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.d;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class EPAppUtil {

    public static volatile boolean isForeground = false;
    public static AtomicInteger startedActivityCount = new AtomicInteger(0);
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Defaults to true (background). It becomes false only when the process named like the package
     * reports IMPORTANCE_FOREGROUND, and the scan stops at that process either way. Any throwable,
     * including from a null process list, leaves true.
     */
    public static boolean isAppInBackground(@NonNull Context context) {
        boolean result = true;
        try {
            ActivityManager am =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (TextUtils.equals(info.processName, context.getPackageName())) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        result = false;
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            t.toString();
            d.F();
        }
        d.P();
        return result;
    }

}
