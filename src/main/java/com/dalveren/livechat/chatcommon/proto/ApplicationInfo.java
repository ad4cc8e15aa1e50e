package com.dalveren.livechat.chatcommon.proto;

/**
 * The host app's identity as the chat module reads it.
 */
public class ApplicationInfo extends JsonProto {
    private final String country;
    private final String environment;
    private final String appVersion;
    private final String language;

    public ApplicationInfo(String country, String environment, String appVersion, String language) {
        this.country = country;
        this.environment = environment;
        this.appVersion = appVersion;
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLanguage() {
        return language;
    }
}
