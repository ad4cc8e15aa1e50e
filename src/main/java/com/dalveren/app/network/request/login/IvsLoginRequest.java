/*
 * Builds the RequestIVSLogin ext command, sent to the ext server under CMD_IVS_LOGIN. The caller
 * sets the IVS flow number, signature and method fields before the request is sent. buildMessage
 * then combines them with the device id, fingerprint and client id from the device store, the user
 * agent and the security fingerprint. ExtCommandRequest.send adds the two id bytes in front and
 * sends the packet under outer command 255.
 */
package com.dalveren.app.network.request.login;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.extended.ExtCommandRequest;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.util.DeviceUtil;
import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.RequestIVSLogin;
import com.dalveren.protocol.action.ServerID;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.squareup.wire.Message;

import java.util.Arrays;

import kotlin.text.StringsKt;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public final class IvsLoginRequest extends ExtCommandRequest {

    /**
     * Sent only when it is non-null and not blank.
     */
    public String skipRegisterSession;
    /**
     * Starts empty, so an unset flow number or signature goes out as "" and not as null.
     */
    @NotNull
    public String ivsFlowNo = "";
    @NotNull
    public String ivsSignature = "";
    public int ivsFlag;
    public int ivsMethod;

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_IVS_LOGIN.getValue();
    }

    @NotNull
    @Override
    public final Message buildMessage() {
        String deviceId = ShopeeApplication.getInstance().appComponent.deviceStore().getDeviceId();
        // The fingerprint is copied with Arrays.copyOf before it is wrapped. A null fingerprint
        // would throw a NullPointerException when its length is read.
        byte[] deviceFingerprint = ShopeeApplication.getInstance().appComponent.deviceStore().getDeviceFingerprint();
        String userAgent = DeviceUtil.getInstance().getUserAgent();
        String clientId = ShopeeApplication.getInstance().appComponent.deviceStore().getClientId();

        // The timestamp is in seconds since the epoch, cast to int. The device id is UTF-8 encoded
        // into the DeviceExt, and the country and source strings are fixed.
        RequestIVSLogin.Builder builder = new RequestIVSLogin.Builder()
                .requestid(requestId.asString())
                .country("TH")
                .is_web(false)
                .is_user_login(true)
                .appversion(52808)
                .app_version_name(AppManager.getAppVersionName())
                .source("android-app_shopeepay-app")
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.encodeUtf8(deviceId))
                        .device_fingerprint(ByteString.of(Arrays.copyOf(deviceFingerprint, deviceFingerprint.length)))
                        .user_agent(userAgent)
                        .build())
                .clientid(clientId)
                .timestamp((int) (System.currentTimeMillis() / 1000L))
                .ivs_flow_no(ivsFlowNo)
                .ivs_signature(ivsSignature)
                .ivs_method(ivsMethod)
                .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(ShopeeApplication.getInstance()));

        // Whitespace-only values are skipped here: "  " is left out. LoginRequest checks only for
        // empty, so "  " would still be sent there.
        if (skipRegisterSession != null && !StringsKt.isBlank(skipRegisterSession)) {
            builder.skip_register_session(skipRegisterSession);
        }
        return builder.build();
    }

    @Override
    public final int getServerId() {
        return ServerID.CORE_SERVER_EXT.getValue();
    }
}
