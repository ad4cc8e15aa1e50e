/*
 * Sends a POST request with the phone number in its body to the gateway's OTP path. The reply is
 * parsed as PreLoginRequest and delivered to the given callback.
 */
package com.renreren.login.core;

import com.renreren.login.model.bean.PhoneRequest;
import com.renreren.login.model.bean.PreLoginRequest;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.merge_common.core.login.LoginHelper;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.api.GatewayRequest;

final public class OtpRequester {
    public LoginHelper loginService;

    public final void requestOtp(String phone, GatewayCallback<PreLoginRequest> callback) {
        PhoneRequest request = new PhoneRequest();
        request.phone = phone;
        GatewayRequest.Builder builder = new GatewayRequest.Builder<>();
        builder.path = "/user/v1/app/login/otp/get";
        builder.body = request;
        // Tells the gateway how to parse the reply body, which must match the callback's
        // PreLoginRequest type.
        builder.responseType = PreLoginRequest.class;
        builder.method = "POST";
        GatewayRequest request2 = builder.build();
        // The request goes through the shared NetworkClient instance, which reports the parsed
        // result or an error to the callback.
        NetworkClient.getInstance().send(request2, callback);
    }
}
