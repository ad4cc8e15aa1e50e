/*
 * Holds the gateway access and refresh tokens, the access token expiry and user ids, mapped by
 * Gson to the snake_case JSON keys named on each field. The access token and its expiry are
 * mutable, so clearAccessToken and resetAccessTokenExpireAt can mark the same object stale in
 * place.
 */
package com.ixbevo.network.gateway.token;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class TokenInfo {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("access_token_expire_at")
    private long accessTokenExpireAt;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("shopeepay_uid")
    private String shopeepayUid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("uid_hash")
    private String uidHash;

    public TokenInfo(String accessToken, long accessTokenExpireAt, String refreshToken, String shopeepayUid,
            String uid, String uidHash) {
        this.accessToken = accessToken;
        this.accessTokenExpireAt = accessTokenExpireAt;
        this.refreshToken = refreshToken;
        this.shopeepayUid = shopeepayUid;
        this.uid = uid;
        this.uidHash = uidHash;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final long getAccessTokenExpireAt() {
        return this.accessTokenExpireAt;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getShopeepayUid() {
        return this.shopeepayUid;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUidHash() {
        return this.uidHash;
    }

    /**
     * Sets an empty string rather than null, so getAccessToken never returns null after this call.
     */
    public final void clearAccessToken() {
        this.accessToken = "";
    }

    @Override
    @NotNull
    public final String toString() {
        // Lists every field except uidHash, writing each value as it is stored.
        StringBuilder sb = new StringBuilder("TokenInfo(accessToken=");
        sb.append(this.accessToken);
        sb.append(", accessTokenExpireAt=");
        sb.append(this.accessTokenExpireAt);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", shopeepayUid=");
        sb.append(this.shopeepayUid);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(')');
        return sb.toString();
    }

    public final void resetAccessTokenExpireAt() {
        // -1 is smaller than any non-negative timestamp, whatever unit the field holds.
        this.accessTokenExpireAt = -1;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
