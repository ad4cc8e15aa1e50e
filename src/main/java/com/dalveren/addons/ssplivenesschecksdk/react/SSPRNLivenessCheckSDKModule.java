/*
 * Deprecated React Native module that starts a liveness check from JavaScript. startLivenessCheck
 * parses the JSON argument into a LivenessCheckSkipConfig and resolves the promise with an error
 * result if that gives null. Otherwise it passes the current activity, the config and a callback
 * chain to ShopeePayManager. Results flow through LivenessCheckResultAdapter into
 * PromiseLivenessCallback, which resolves the same promise on both success and failure.
 */
package com.dalveren.addons.ssplivenesschecksdk.react;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.common.JsonHelper;
import com.dalveren.addons.ssplivenesschecksdk.LivenessCheckProvider;
import com.dalveren.addons.ssplivenesschecksdk.impl.DefaultLivenessCheckProvider;
import com.dalveren.addons.ssplivenesschecksdk.impl.LivenessCheckResultAdapter;
import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckSkipConfig;
import com.dalveren.dalnezo.ShopeePayManager;
import com.dalveren.dalnezo.util.ResultCallback;

import java.util.Objects;

@Deprecated
@ReactModule(name = SSPRNLivenessCheckSDKModule.NAME)
public class SSPRNLivenessCheckSDKModule extends ReactContextBaseJavaModule {

    /**
     * The name JavaScript uses to reach this module; both the ReactModule annotation and getName
     * use it.
     */
    public static final String NAME = "SSPRNLivenessCheckSDK";

    private final LivenessCheckProvider mProvider;

    public SSPRNLivenessCheckSDKModule(
            @NonNull ReactApplicationContext reactContext,
            @NonNull LivenessCheckProvider mProvider) {
        super(reactContext);
        this.mProvider = mProvider;
    }

    @ReactMethod
    public void startLivenessCheck(int requestId, @NonNull String jsonBytes, @NonNull Promise promise) {
        final ResultCallback callback = new ResultCallback<>(promise);
        Activity activity = getCurrentActivity();
        LivenessCheckSkipConfig request = JsonHelper.INSTANCE.fromJson(jsonBytes, LivenessCheckSkipConfig.class);
        if (request == null) {
            callback.resolve(BridgeResult2.error("skipConfig == null"));
            return;
        }
        // The cast throws ClassCastException for any other provider implementation, so a check can
        // start only with the default provider.
        Objects.requireNonNull((DefaultLivenessCheckProvider)mProvider);
        ShopeePayManager.get().startLivenessCheck(activity, request, new LivenessCheckResultAdapter(new PromiseLivenessCallback(callback)));
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
