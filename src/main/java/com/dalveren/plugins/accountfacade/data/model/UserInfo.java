package com.dalveren.plugins.accountfacade.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's account record, stored as JSON. A new UserInfo is the signed-out user:
 * user id 0 and no token.
 */
public class UserInfo {

    @SerializedName("userid")
    private long userId;
    @SerializedName("shopid")
    private long shopId;
    @SerializedName("username")
    private String username;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar_id")
    private String avatarId;
    @SerializedName("portrait")
    private String portrait;
    @SerializedName("phone")
    private String phone;
    @SerializedName("phone_verified")
    private boolean phoneVerified;
    @SerializedName("email")
    private String email;
    @SerializedName("email_verified")
    private boolean emailVerified;
    @SerializedName("status")
    private int userStatus;
    @SerializedName("is_seller")
    private boolean seller;
    @SerializedName("token")
    private String token;
    @SerializedName("last_updated")
    private int lastUpdated;
    @SerializedName("has_password")
    private boolean hasPassword;
    /** How the user last logged in; the login flow keeps the same value in fbLogin. */
    @SerializedName("login_method")
    private int loginMethod;
    @SerializedName("fb_login")
    private int fbLogin;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isSeller() {
        return seller;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getHasPassword() {
        return hasPassword;
    }

    public int getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(int lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    public int getFbLogin() {
        return fbLogin;
    }

    public void setFbLogin(int fbLogin) {
        this.fbLogin = fbLogin;
    }

    /**
     * The id the user signs in with for a login id type (PHONE, EMAIL or USERNAME, any case):
     * null for another type or when the user has none of that kind.
     */
    public String getLoginId(String loginIdType) {
        String id;
        switch (loginIdType == null ? "" : loginIdType.toUpperCase(java.util.Locale.ROOT)) {
            case "PHONE":
                id = phone;
                break;
            case "EMAIL":
                id = email;
                break;
            case "USERNAME":
                id = username;
                break;
            default:
                id = null;
        }
        return id == null || id.isEmpty() ? null : id;
    }
}
