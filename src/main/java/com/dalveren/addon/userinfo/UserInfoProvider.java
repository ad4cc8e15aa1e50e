package com.dalveren.addon.userinfo;

import com.dalveren.addon.userinfo.proto.NonceResponse;
import com.dalveren.addon.userinfo.proto.ProductIdRequest;
import com.dalveren.addon.userinfo.proto.ProductIdResponse;
import com.dalveren.addon.userinfo.proto.TokenCallback;
import com.dalveren.addon.userinfo.proto.UserInfoResponse;

import java.io.IOException;

/**
 * The user's account as the user-info bridges read it: the account info, an auth token for a
 * product (answered through the callback), and a login nonce (fetched synchronously, so callers
 * stay off the main thread).
 */
public interface UserInfoProvider {
    UserInfoResponse buildUserInfo();

    void requestAuthToken(ProductIdResponse request, TokenCallback callback);

    NonceResponse fetchNonce(ProductIdRequest request) throws IOException;
}
