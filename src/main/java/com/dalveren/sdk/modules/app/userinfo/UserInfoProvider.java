package com.dalveren.sdk.modules.app.userinfo;

/** The host's answer to the SDK modules about the signed-in user. */
public interface UserInfoProvider {
    SdkUserInfo getUserInfo();

    boolean isLoggedIn();
}
