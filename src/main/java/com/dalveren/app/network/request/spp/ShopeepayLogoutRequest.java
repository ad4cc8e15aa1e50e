/*
 * Logs out with a token through CMD_SHOPEEPAY_LOGOUT, sent by way of ShopeepayBaseRequest.send.
 * The message carries the token, a timestamp, the country and the shared client info.
 */
package com.dalveren.app.network.request.spp;

import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.RequestShopeepayLogout;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * ShopeePay 登出请求
 */
public final class ShopeepayLogoutRequest extends ShopeepayBaseRequest {

    /**
     * Passed into the message unchanged.
     */
    @NotNull
    public final String token;

    public ShopeepayLogoutRequest(@NotNull String token) {
        this.token = token;
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_LOGOUT.getValue();
    }

    @NotNull
    @Override
    public final Message buildMessage() {
        // Unlike the login and register messages, no lang field is set.
        return new RequestShopeepayLogout.Builder()
                .requestid(requestId.asString())
                .timestamp(System.currentTimeMillis() / 1000L)
                .country("TH")
                .token(token)
                .client_identifier(ShopeepayClientInfo.buildClientIdentifier())
                .client_version(ShopeepayClientInfo.buildClientVersion())
                .build();
    }

}
