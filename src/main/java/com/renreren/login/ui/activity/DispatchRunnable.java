/*
 * Carries one deferred call in a Runnable. Each constructor fixes the kind and stores its
 * arguments in the shared code, payload, target and data fields, and run casts them back according
 * to the kind. Kind 0 logs an OTP request failure and passes it to a gateway callback's onError.
 * Kind 1 shows a React Native action sheet. Any other kind reports a media controller result.
 */
package com.renreren.login.ui.activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.addon.actionsheet.bridge.react.RNActionSheetModule;
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest;
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerModule;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class DispatchRunnable implements Runnable {
    /**
     * The meaning of each field depends on the kind. For kind 0, payload is the error message,
     * target the callback and data the extra string. For kind 1, payload is the module and data
     * the request. For kind 2, data is the promise and target the module.
     */
    public final int code;
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object data;

    public DispatchRunnable(int i, String str, GatewayCallback gatewayCallback, String str2) {
        this.kind = 0;
        this.code = i;
        this.payload = str;
        this.target = gatewayCallback;
        this.data = str2;
    }

    public DispatchRunnable(Promise promise, MediaControllerModule mediaControllerModule, int i, String str) {
        this.kind = 2;
        this.data = promise;
        this.target = mediaControllerModule;
        this.code = i;
        this.payload = str;
    }

    public DispatchRunnable(RNActionSheetModule rNActionSheetModule, int i, ActionSheetRequest actionSheetRequest, Promise promise) {
        this.kind = 1;
        this.payload = rNActionSheetModule;
        this.code = i;
        this.data = actionSheetRequest;
        this.target = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = this.code;
                String str = (String) this.payload;
                GatewayCallback gatewayCallback = (GatewayCallback) this.target;
                String str2 = (String) this.data;
                SdkUtil.logInfo("LoginOTPViewModel", "request otp failed. errorCode = " + i + " error = " + str);
                gatewayCallback.onError(i, str, str2);
                return;
            case 1:
                RNActionSheetModule.showActionSheet((RNActionSheetModule) this.payload, this.code, (ActionSheetRequest) this.data, (Promise) this.target);
                return;
            default:
                MediaControllerModule.notifyResult((Promise) this.data, (MediaControllerModule) this.target, this.code, (String) this.payload);
                return;
        }
    }
}
