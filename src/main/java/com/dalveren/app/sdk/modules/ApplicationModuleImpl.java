/*
 * Builds a fresh AppInfo describing the host app and device on every call, reading app manager
 * values, attribution id, device fingerprint, react config and Build fields at call time.
 * Environment, country, debug flag and base URL are fixed constants.
 */
package com.dalveren.app.sdk.modules;

import android.os.Build;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.util.HeaderConstants;
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

import java.util.List;

public final class ApplicationModuleImpl implements ApplicationModule {
    public final AppInfo createApplicationInfo() {
        AppInfo.Builder builder = new AppInfo.Builder();
        builder.appName = AppManager.getAppName();
        builder.versionName = AppManager.getAppVersionName();
        builder.buildType = AppManager.getBuildType();
        AppsFlyerHelper appsFlyerHelper = AppsFlyerHelper.INSTANCE;
        builder.appsFlyerUid = appsFlyerHelper.getAppsFlyerUid();
        // These values are constants, so every AppInfo reports environment live and country TH
        // whatever the build.
        builder.environment = "live";
        builder.country = "TH";
        builder.deviceId = AppManager.getDeviceId();
        // Requires the application singleton to exist, because the fingerprint is computed with
        // it.
        builder.deviceFingerprint = com.dalveren.app.util.tongdun.SPSSDKDelegate.getDeviceFingerPrint(com.dalveren.app.application.ShopeeApplication.getInstance());
        builder.channel = AppManager.getChannel();
        builder.language = AppManager.getLanguage();
        builder.manufacturer = Build.MANUFACTURER;
        builder.model = Build.MODEL;
        builder.debug = false;
        List<String> headers = HeaderConstants.headers;
        builder.baseUrl = "https://store.example/";
        builder.reactConfig = ReactManager.getInstance().getConfig();
        return new AppInfo(builder);
    }
}
