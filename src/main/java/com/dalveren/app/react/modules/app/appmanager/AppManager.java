package com.dalveren.app.react.modules.app.appmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;

/**
 * The app, device and user facts that requests, reports and tracking send along.
 */
public final class AppManager {
    private static long versionCode;
    private static String versionName = "";
    private static String appName = "";
    private static boolean debuggable;
    private static boolean initialized;

    private AppManager() {
    }

    private static Context context() {
        return ShopeeApplication.getInstance();
    }

    /**
     * Reads the package facts once; later calls do nothing.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        Context context = context();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; the defaults stay if the lookup fails anyway.
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        appName = String.valueOf(appInfo.loadLabel(context.getPackageManager()));
        debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initialized = true;
    }

    /**
     * The version code, as a string of digits.
     */
    public static String getAppVersion() {
        init();
        return String.valueOf(versionCode);
    }

    /**
     * The key that names this app to the app's own services: its package name.
     */
    public static String getAppKey() {
        return context().getPackageName();
    }

    /**
     * The version of the app data the user's session holds, as a string of digits.
     */
    public static String getDataVersion() {
        return String.valueOf(ShopeeApplication.getInstance().appComponent.appStatusStore().getDataVersion());
    }

    public static String getAppVersionName() {
        init();
        return versionName;
    }

    public static String getAppName() {
        init();
        return appName;
    }

    public static String getBuildType() {
        init();
        return debuggable ? "debug" : "release";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String fingerPrint() {
        return Build.FINGERPRINT;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * Memory the system has free now, in bytes.
     */
    public static long getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * The store the app was installed from, or "" when it was installed otherwise.
     */
    public static String getChannel() {
        Context context = context();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getDeviceId() {
        return ShopeeApplication.getInstance().appComponent.deviceStore().getDeviceId();
    }

    public static String getLanguage() {
        return ShopeeApplication.getInstance().appComponent.localStore().getLanguage();
    }

    /**
     * The language part of the app locale: "th" for "th_TH".
     */
    public static String getLanguageCode() {
        String language = getLanguage();
        if (language == null) {
            return "";
        }
        int end = language.indexOf('_');
        if (end < 0) {
            end = language.indexOf('-');
        }
        return end < 0 ? language : language.substring(0, end);
    }

    public static String getUserId() {
        return String.valueOf(SppAuthManager.get().getUserId());
    }

    /**
     * The signed-in user's gateway access token, or "" without one.
     */
    public static String getToken() {
        TokenInfo info = GatewayTokenManager.getInstance().getTokenModel();
        return info == null || info.getAccessToken() == null ? "" : info.getAccessToken();
    }

    /**
     * The main process's APM session id, or "" before one is stored.
     */
    public static String getSessionId() {
        SharedPreferences preferences = context().getSharedPreferences("apm_sg", 0);
        return preferences.getString("main_process_session_id", "");
    }
}
