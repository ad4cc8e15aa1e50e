/*
 * Sends the pin and forgot-pin requests to the gateway and routes each reply back through two
 * layers of callbacks. Each request method builds a POST GatewayRequest with a path, a body and a
 * response class. It then hands the request to the NetworkClient singleton with an outer callback
 * that takes the shared MainThreadHandler. Inside that sits a callback that turns the gateway
 * reply into PasswordCallback calls. The forgot-pin requests carry "forget_pin" as the app name or
 * the device fingerprint, and hashPin prepares a pin value according to the region.
 */
package com.dalveren.dalnezo.auth.password.core;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.param.CheckPinStrengthRequest;
import com.dalveren.dalnezo.auth.password.model.param.CheckPinStrengthResponse;
import com.dalveren.dalnezo.auth.password.model.param.GenCaptchaRequest;
import com.dalveren.dalnezo.auth.password.model.param.GenCaptchaResponse;
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInRequest;
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInResponse;
import com.dalveren.dalnezo.auth.password.model.param.SendOtpRequest;
import com.dalveren.dalnezo.auth.password.model.param.SendOtpResponse;
import com.dalveren.dalnezo.auth.password.model.param.SetPinRequest;
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse;
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPInResponse;
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPinRequest;
import com.ixbevo.basesdk.BaseSdk;
import com.ixbevo.basesdk.model.Region;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public final class PasswordCore {
    /**
     * One handler per PasswordCore, passed to every main-thread wrapper this class creates.
     */
    public final MainThreadHandler handler = new MainThreadHandler();

    /** TH and VN pass the pin on directly; other regions MD5 it first. */
    public final String hashPin(String pin) {
        // For example, in region TH the pin "1234" goes to c.p unchanged. In any other region its
        // MD5 digest bytes go to c.q, and that result goes to c.p.
        Region region = BaseSdk.getInstance().getRegion();
        if (Region.TH != region && Region.VN != region) {
            String hashed;
            // TextUtils.isEmpty is true for null as well as for an empty string, so neither
            // reaches getBytes.
            if (TextUtils.isEmpty(pin)) {
                hashed = "";
            } else {
                hashed = null;
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    return com.chinanetcenter.wcs.android.entity.c.p(hashed);
                }
                // getBytes encodes the pin with the platform default charset before digesting.
                digest.update(pin.getBytes());
                hashed = com.chinanetcenter.wcs.android.entity.c.q(digest.digest());
            }
            return com.chinanetcenter.wcs.android.entity.c.p(hashed);
        }
        return com.chinanetcenter.wcs.android.entity.c.p(pin);
    }

    /**
     * The reply reaches callback as the captcha image string, on the main thread.
     */
    public final void generateCaptcha(PasswordCallback<String> callback) {
        GenCaptchaRequest genCaptchaRequest = new GenCaptchaRequest();
        genCaptchaRequest.app_name = "forget_pin";
        MainThreadHandler mainThreadHandler = this.handler;
        ForgetPasswordCaptchaCallback forgetPasswordCaptchaCallback = new ForgetPasswordCaptchaCallback(callback);
        Objects.requireNonNull(mainThreadHandler);
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.path = "/base/v1/captcha/gen";
        builder.body = genCaptchaRequest;
        builder.responseType = GenCaptchaResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        // GenCaptchaMainThreadCallback first posts the reply to the main thread, then
        // ForgetPasswordCaptchaCallback unwraps base64Image from it.
        NetworkClient.getInstance().send(request, new GenCaptchaMainThreadCallback(mainThreadHandler, forgetPasswordCaptchaCallback));
    }

    public final void initForgetPassword(Activity activity, PasswordCallback<ForgetPasswordBean> callback) {
        InitForForgettingPInRequest initForForgettingPInRequest = new InitForForgettingPInRequest();
        // The request body carries only the device fingerprint taken from BaseSdk's application
        // info.
        initForForgettingPInRequest.shopee_df = BaseSdk.getInstance().getApplicationInfo().getDeviceFingerprint();
        // a_2.j(activity) runs before the request is sent, and ForgetPasswordInitCallback calls
        // a_2.h() on both success and error.
        androidx.cardview.widget.a_2.j(activity);
        MainThreadHandler mainThreadHandler = this.handler;
        ForgetPasswordInitCallback forgetPasswordInitCallback = new ForgetPasswordInitCallback(callback);
        Objects.requireNonNull(mainThreadHandler);
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.path = "/user/v1/pin/forget/init";
        builder.body = initForForgettingPInRequest;
        builder.responseType = InitForForgettingPInResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        // ForgetPasswordInitCallback builds the ForgetPasswordBean, whose verificationType tells
        // the caller which step follows.
        NetworkClient.getInstance().send(request, new PostingInitForForgettingPinCallback(mainThreadHandler, forgetPasswordInitCallback));
    }

    public final void sendForgetPasswordOtp(PasswordCallback<SendOtpResponse> callback) {
        SendOtpRequest sendOtpRequest = new SendOtpRequest();
        sendOtpRequest.app_name = "forget_pin";
        MainThreadHandler mainThreadHandler = this.handler;
        ForgetPasswordSendOtpCallback forgetPasswordSendOtpCallback = new ForgetPasswordSendOtpCallback(callback);
        Objects.requireNonNull(mainThreadHandler);
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.path = "/base/v1/otp/send";
        builder.body = sendOtpRequest;
        builder.responseType = SendOtpResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        // SendOtpMainThreadCallback posts both outcomes to the main thread, and
        // ForgetPasswordSendOtpCallback then forwards them.
        NetworkClient.getInstance().send(request, new SendOtpMainThreadCallback(mainThreadHandler, forgetPasswordSendOtpCallback));
    }

    /**
     * The request is sent as given; this method sets none of its fields.
     */
    public final void verifyForgetPassword(VerifyForForgettingPinRequest verifyForForgettingPinRequest, PasswordCallback<ForgetPasswordBean> callback) {
        MainThreadHandler mainThreadHandler = this.handler;
        ForgetPasswordVerifyCallback forgetPasswordVerifyCallback = new ForgetPasswordVerifyCallback(callback);
        Objects.requireNonNull(mainThreadHandler);
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.path = "/user/v1/pin/forget/verify";
        builder.body = verifyForForgettingPinRequest;
        builder.responseType = VerifyForForgettingPInResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        // ForgetPasswordVerifyCallback turns the reply into a ForgetPasswordBean of the same shape
        // the init step produces.
        NetworkClient.getInstance().send(request, new PostingVerifyForForgettingPinCallback(mainThreadHandler, forgetPasswordVerifyCallback));
    }

    /** Asks the server whether the hashed pin is strong enough; the answer comes on the main thread. */
    public final void checkPinStrength(String pinHash, PasswordCallback<CheckPinStrengthResponse> callback) {
        CheckPinStrengthRequest checkPinStrengthRequest = new CheckPinStrengthRequest();
        // pinHash is sent as is, and nothing here hashes it, so a caller that wants hashPin's form
        // must call hashPin first.
        checkPinStrengthRequest.pin = pinHash;
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.path = "/user/v1/pin/strength-check";
        builder.body = checkPinStrengthRequest;
        builder.responseType = CheckPinStrengthResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        NetworkClient.getInstance().send(request, new PostingCheckPinStrengthCallback(this.handler, new CheckPinStrengthCallback(callback)));
    }

    /** Sets the user's pin; the answer comes on the main thread. */
    public final void setPin(SetPinRequest setPinRequest, PasswordCallback<SetPinResponse> callback) {
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.path = "/user/v1/pin/set";
        builder.body = setPinRequest;
        builder.responseType = SetPinResponse.class;
        builder.method = "POST";
        GatewayRequest request = builder.build();
        // setPinRequest is sent unchanged, and SetPinCallback, wrapped by PostingSetPinCallback,
        // converts the reply.
        NetworkClient.getInstance().send(request, new PostingSetPinCallback(this.handler, new SetPinCallback(callback)));
    }
}
