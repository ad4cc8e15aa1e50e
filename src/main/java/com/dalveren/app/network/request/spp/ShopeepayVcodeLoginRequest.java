/*
 * Logs in with a phone number, a vcode token and an OTP seed through CMD_SHOPEEPAY_VCODE_LOGIN.
 * ShopeepayBaseRequest.send registers the request with RequestManager, then the ext send adds the
 * id bytes in front and sends the packet.
 */
package com.dalveren.app.network.request.spp;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.PhoneNumberValidator;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.RequestShopeepayVcodeLogin;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * ShopeePay 登录
 */
public final class ShopeepayVcodeLoginRequest extends ShopeepayBaseRequest {

    /**
     * Kept as the caller gave it; buildMessage normalizes it on each build.
     */
    @NotNull
    public final String phone;
    @NotNull
    public final String vcodeToken;
    @NotNull
    public final String otpSeed;

    public ShopeepayVcodeLoginRequest(@NotNull String phone, @NotNull String vcodeToken, @NotNull String otpSeed) {
        this.phone = phone;
        this.vcodeToken = vcodeToken;
        this.otpSeed = otpSeed;
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_VCODE_LOGIN.getValue();
    }

    @NotNull
    @Override
    public final Message buildMessage() {
        // Has the same fields as the register message, with the timestamp in seconds and the
        // language read from the device store at build time.
        RequestShopeepayVcodeLogin.Builder builder = new RequestShopeepayVcodeLogin.Builder()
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
