/*
 * Session details (token, user id, shop id and username) copied from a UserSessionBuilder into an
 * immutable object. The fields serialize under the keys on each and are read through getters.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class UserSession extends BaseResponse2 {
  /**
   * Copies the four builder fields once, so later edits to the builder do not reach this session,
   * and unset fields stay null.
   */
  public UserSession(UserSessionBuilder sessionBuilder) {
    this.shopeeToken = sessionBuilder.shopeeToken;
    this.userId = sessionBuilder.userId;
    this.shopId = sessionBuilder.shopId;
    this.username = sessionBuilder.username;
  }

  @SerializedName("shopee_token")
  private final String shopeeToken;
  @SerializedName("userid")
  private final String userId;
  @SerializedName("shopid")
  private final String shopId;
  @SerializedName("username")
  private final String username;

  public final String getShopId() {
    return this.shopId;
  }

  public final String getShopeeToken() {
    return this.shopeeToken;
  }

  public final String getUserId() {
    return this.userId;
  }

  public final String getUsername() {
    return this.username;
  }

  public static final class UserSessionBuilder {

    public String shopeeToken;
    public String userId;
    public String shopId;
    public String username;
  }
}
