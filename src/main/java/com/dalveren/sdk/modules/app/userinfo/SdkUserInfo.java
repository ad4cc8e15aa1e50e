package com.dalveren.sdk.modules.app.userinfo;

/** The signed-in user as the host hands it to the SDK modules: the session token and login time. */
public final class SdkUserInfo {
    public final String token;
    public final long loginTimestamp;

    public SdkUserInfo(Builder builder) {
        this.token = builder.token;
        this.loginTimestamp = builder.loginTimestamp;
    }

    public static final class Builder {
        public String token;
        public long loginTimestamp;
    }
}
