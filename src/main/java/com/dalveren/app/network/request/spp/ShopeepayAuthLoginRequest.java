/*
 * Logs in with an auth code and an auth client id through the ext command
 * CMD_SHOPEEPAY_AUTH_LOGIN. ShopeepayBaseRequest.send first registers the request with
 * RequestManager, then ExtCommandRequest.send prefixes the id bytes and sends the packet. Client
 * identity and version come from ShopeepayClientInfo.
 */
package com.dalveren.app.network.request.spp;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.RequestShopeepayAuthLogin;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * 通过 auth code 登录 ShopeePay
 */
public final class ShopeepayAuthLoginRequest extends ShopeepayBaseRequest {

    @NotNull
    public final String authCode;
    /**
     * Not final, unlike authCode, so it can be changed after construction and before the message
     * is built.
     */
    @NotNull
    public String authClientId;
    public ShopeepayAuthLoginRequest(@NotNull String authCode, @NotNull String authClientId) {
        this.authCode = authCode;
        this.authClientId = authClientId;
    }

    @NotNull
    @Override
    public final Message buildMessage() {
        // The timestamp is in seconds, kept as a long here, not cast to int as in the login
        // requests. The language is read from the device store when the message is built.
        return new RequestShopeepayAuthLogin.Builder()
                .requestid(requestId.asString())
                .timestamp(System.currentTimeMillis() / 1000L)
                .country("TH")
                .lang(ShopeeApplication.getInstance().appComponent.deviceStore().getLanguage())
                .auth_code(authCode)
                .auth_client_id(authClientId)
                .client_identifier(ShopeepayClientInfo.buildClientIdentifier())
                .client_version(ShopeepayClientInfo.buildClientVersion())
                .build();
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_AUTH_LOGIN.getValue();
    }

}
