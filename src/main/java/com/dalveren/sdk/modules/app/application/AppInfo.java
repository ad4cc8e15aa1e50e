package com.dalveren.sdk.modules.app.application;

import com.ixbevo.basesdk.constant.AppType;

/** What the host application tells the SDK modules about itself and the device. */
public final class AppInfo {
    public final String appName;
    public final String versionName;
    public final String buildType;
    public final String appsFlyerUid;
    public final String environment;
    public final String country;
    public final String deviceId;
    public final String deviceFingerprint;
    public final String channel;
    public final String language;
    public final String manufacturer;
    public final String model;
    public final String osVersion;
    public final boolean debug;
    public final String baseUrl;
    public final String rnVersion;
    public final AppType appType;
    public final Object reactConfig;

    public AppInfo(Builder builder) {
        this.appName = builder.appName;
        this.versionName = builder.versionName;
        this.buildType = builder.buildType;
        this.appsFlyerUid = builder.appsFlyerUid;
        this.environment = builder.environment;
        this.country = builder.country;
        this.deviceId = builder.deviceId;
        this.deviceFingerprint = builder.deviceFingerprint;
        this.channel = builder.channel;
        this.language = builder.language;
        this.manufacturer = builder.manufacturer;
        this.model = builder.model;
        this.osVersion = builder.osVersion;
        this.debug = builder.debug;
        this.baseUrl = builder.baseUrl;
        this.rnVersion = builder.rnVersion;
        this.appType = builder.appType;
        this.reactConfig = builder.reactConfig;
    }

    public String getRegion() {
        return country;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getAppLanguage() {
        return language;
    }

    public String getRnVersion() {
        return rnVersion;
    }

    public String getAppVersion() {
        return versionName;
    }

    public String getAppDeviceID() {
        return deviceId;
    }

    public String getAppDeviceFingerprint() {
        return deviceFingerprint;
    }

    /** Debug builds are the internal ones. */
    public boolean getInternalBuild() {
        return debug;
    }

    public AppType getAppType() {
        return appType;
    }

    public static final class Builder {
        public String appName = "";
        public String versionName = "";
        public String buildType = "";
        public String appsFlyerUid = "";
        public String environment = "";
        public String country = "";
        public String deviceId = "";
        public String deviceFingerprint = "";
        public String channel = "";
        public String language = "";
        public String manufacturer = "";
        public String model = "";
        /** The running system's version, such as "14". */
        public String osVersion = android.os.Build.VERSION.RELEASE;
        public boolean debug;
        public String baseUrl = "";
        public String rnVersion = "";
        /** This program is the main shopping app. */
        public AppType appType = AppType.SHOPEE;
        public Object reactConfig;
    }
}
