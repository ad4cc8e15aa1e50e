/*
 * Builds the ClientIdentifier and ClientVersion messages shared by the auth-login, logout,
 * register, token-login and vcode-login requests in this package. Each call reads fresh values
 * from the device store, AppManager and ReactManager, so nothing is cached between requests.
 */
package com.dalveren.app.network.request.spp;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.dalveren.protocol.action.ClientIdentifier;
import com.dalveren.protocol.action.ClientVersion;

import java.util.Arrays;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * ShopeePay 相关协议公共信息
 */
public final class ShopeepayClientInfo {

    /**
     * Combines the client id, the UTF-8 device id, a copy of the device fingerprint and the
     * security fingerprint. A null fingerprint would throw a NullPointerException when its length
     * is read.
     */
    @NotNull
    public static final ClientIdentifier buildClientIdentifier() {
        String clientId = ShopeeApplication.getInstance().appComponent.deviceStore()
                .getClientId();
        String deviceId = ShopeeApplication.getInstance().appComponent.deviceStore().getDeviceId();
        byte[] deviceFingerprint = ShopeeApplication.getInstance().appComponent.deviceStore().getDeviceFingerprint();
        return new ClientIdentifier.Builder()
                .clientid(clientId)
                .deviceid(ByteString.encodeUtf8(deviceId))
                .device_fingerprint(ByteString.of(Arrays.copyOf(deviceFingerprint, deviceFingerprint.length)))
                .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerPrint(ShopeeApplication.getInstance()))
                .build();
    }

    /**
     * Sends the same appversion constant as the login requests, together with the version name,
     * the RN version and the system version.
     */
    @NotNull
    public static final ClientVersion buildClientVersion() {
        return new ClientVersion.Builder()
                .appversion(52808)
                .app_version_name(AppManager.getAppVersionName())
                .rn_version(ReactManager.getInstance().getRnVersion())
                .system_version(AppManager.getSystemVersion())
                .build();
    }

}
