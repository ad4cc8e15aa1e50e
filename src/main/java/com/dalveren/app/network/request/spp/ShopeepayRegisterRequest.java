/*
 * Registers an account with a phone number, a vcode token and an OTP seed through
 * CMD_SHOPEEPAY_REGISTER. It goes through ShopeepayBaseRequest.send, which registers it with
 * RequestManager before it is sent.
 */
package com.dalveren.app.network.request.spp;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.PhoneNumberValidator;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.RequestShopeepayRegister;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * 注册 ShopeePay
 */
public final class ShopeepayRegisterRequest extends ShopeepayBaseRequest {

    /**
     * Kept as the caller gave it; normalization happens only in buildMessage.
     */
    @NotNull
    public final String phone;
    @NotNull
    public final String vcodeToken;
    @NotNull
    public final String otpSeed;
    public int attempt;

    public ShopeepayRegisterRequest(@NotNull String phone, @NotNull String vcodeToken, @NotNull String otpSeed) {
        this.phone = phone;
        this.vcodeToken = vcodeToken;
        this.otpSeed = otpSeed;
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_REGISTER.getValue();
    }

    @NotNull
    @Override
    public final Message buildMessage() {
        // The phone is normalized each time the message is built. The language, client identifier
        // and client version are also read at that point.
        RequestShopeepayRegister.Builder builder = new RequestShopeepayRegister.Builder()
                .requestid(requestId.asString())
                .timestamp(System.currentTimeMillis() / 1000L)
                .country("TH")
                .lang(ShopeeApplication.getInstance().appComponent.deviceStore().getLanguage())
                .phone(PhoneNumberValidator.INSTANCE.normalize(phone))
                .otp_seed(otpSeed)
                .vcode_token(vcodeToken)
                .client_identifier(ShopeepayClientInfo.buildClientIdentifier())
                .client_version(ShopeepayClientInfo.buildClientVersion())
                ;
        return builder.build();
    }

}
