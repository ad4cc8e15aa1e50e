/*
 * Answers SDK questions about the current user: the application component's UserInfo supplies the
 * token, and SppAuthManager supplies the login timestamp and the logged-in state.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

public final class UserInfoModule implements UserInfoProvider {

  /**
   * Each call fills a new builder, so the returned SdkUserInfo is a snapshot and does not follow
   * later token or login changes.
   */
  public final SdkUserInfo getUserInfo() {
    UserInfo userInfo = ShopeeApplication.getInstance().appComponent.userInfo();
    SdkUserInfo.Builder builder = new SdkUserInfo.Builder();
    builder.token = userInfo.getToken();
    builder.loginTimestamp = SppAuthManager.getInstance().getLoginTimestamp();
    // The remaining getters are called but their results are not passed on
    userInfo.getShopId();
    userInfo.getUsername();
    userInfo.getAvatarId();
    userInfo.getPortrait();
    userInfo.getNickname();
    userInfo.getPhone();
    userInfo.isPhoneVerified();
    userInfo.getEmail();
    userInfo.getUserStatus();
    userInfo.isSeller();
    return new SdkUserInfo(builder);
  }

  /**
   * Login state comes from SppAuthManager, not from the UserInfo that getUserInfo reads.
   */
  public final boolean isLoggedIn() {
    return SppAuthManager.getInstance().isLoggedIn();
  }
}
