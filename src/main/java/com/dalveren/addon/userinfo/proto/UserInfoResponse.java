/*
 * The account info reply. A mutable UserInfoBuilder is filled field by field, then copied once
 * into this immutable object, whose fields serialize under the JSON keys on each.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class UserInfoResponse extends BaseResponse2 {
    /**
     * Fields left unset on the builder carry over as null, or as 0 for accountType.
     */
    public UserInfoResponse(UserInfoBuilder userInfoBuilder) {
        this.userId = userInfoBuilder.userId;
        this.userIdHash = userInfoBuilder.userIdHash;
        this.accountType = userInfoBuilder.accountType;
        this.username = userInfoBuilder.username;
        this.shopeeToken = userInfoBuilder.shopeeToken;
        this.shopId = userInfoBuilder.shopId;
    }

    @SerializedName("userid")
    private final String userId;
    @SerializedName("userid_hash")
    private final String userIdHash;
    @SerializedName("accountType")
    private final int accountType;
    @SerializedName("username")
    private final String username;
    @SerializedName("shopee_token")
    private final String shopeeToken;
    @SerializedName("shopid")
    private final String shopId;

    /**
     * Its public fields have no checks. Later changes to the builder do not affect a response
     * already built, because the constructor copies the values.
     */
    public static final class UserInfoBuilder {

        public String userId;
        public String userIdHash;
        public int accountType;
        public String username;
        public String shopeeToken;
        public String shopId;
    }
}
