/*
 * Builds the Login packet under outer command 13 from the public fields that the caller fills in
 * before sending. Device data goes both at the top level and inside a DeviceExt. The client id
 * comes from the device store, and support_ivs comes from the "ivs" entry of the auth config
 * features. An optional skip_register_session is added at the end.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;

import com.renvemex.network.tcp.TcpMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.ads.action.TrackingPlatformType;

import okio.ByteString;

/**
 * The Login Request
 */
public final class LoginRequest extends LoginBaseRequest {

    /**
     * The login Account
     */
    public String username;
    /**
     * The login Password
     */
    public String password;
    /**
     * The login Device Id
     */
    public String deviceId;
    /**
     * The login userAgent
     */
    public String userAgent;
    /**
     * The login Device Fingerprint
     */
    public byte[] deviceFingerprint;
    /**
     * The OTP seed for verifying.
     */
    public String otpSeed;
    /**
     * Included in the packet only when it is not null and not empty.
     */
    public String skipRegisterSession;

    @Override
    public final TcpMessage buildPacket() {
        // The device id is encoded twice, once as the top-level deviceid and once inside the
        // DeviceExt. The timestamp is in seconds since the epoch, cast to int.
        Login.Builder builder = new Login.Builder()
                .requestid(requestId.asString())
                .country("TH")
                .username(username)
                .password(password)
                .is_web(false)
                .deviceid(ByteString.encodeUtf8(deviceId))
                .appversion(52808)
                .is_user_login(true)
                .otp_seed(otpSeed)
                .timestamp((int) (System.currentTimeMillis() / 1000L))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.encodeUtf8(deviceId))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .build())
                .source("android-app_shopeepay-app")
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .app_version_name(AppManager.getAppVersionName())
                .rn_version(ReactManager.getInstance().getRnVersion())
                .support_whats_app(true)
                .clientid(ShopeeApplication.getInstance().appComponent.deviceStore().getClientId());

        // IVS support comes from the "ivs" entry of the auth config features
        JsonObject features = ShopeeApplication.getInstance().appComponent.authConfigStore().authConfig.getFeatures();
        // A missing features object is swapped for an empty one, so get("ivs") always runs on an
        // object.
        JsonElement ivsFeature = (features == null ? new JsonObject() : features).get("ivs");
        // A features object of {"ivs": true} gives true. Either {} or no features object at all
        // gives false, because get returns null for the missing key.
        builder.support_ivs(ivsFeature != null ? ivsFeature.getAsBoolean() : false)
                .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(ShopeeApplication.getInstance()));

        // TextUtils.isEmpty skips only null and "", so a whitespace-only value is still sent.
        if (!TextUtils.isEmpty(skipRegisterSession)) {
            builder.skip_register_session(skipRegisterSession);
        }

        Login request = builder.build();
        // Login goes out as outer command 13 with no ext prefix, unlike the ExtCommandRequest
        // subclasses.
        return new TcpMessage(13, request.toByteArray());
    }

}
