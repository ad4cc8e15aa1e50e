/*
 * Abstract addon that plugs liveness checking into the host app: it keeps the provider given at
 * construction, supplies an empty web bridge provider, and builds a React Native package. That
 * package registers one native module, which receives the provider. It registers the liveness view
 * manager only when LivenessCheckService reports it is ready.
 */
package com.dalveren.addons.ssplivenesschecksdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.common.AddonModule;
import com.dalveren.addons.ssplivenesschecksdk.react.SPPLivenessCheckViewManager;
import com.dalveren.addons.ssplivenesschecksdk.react.SSPRNLivenessCheckSDKModule;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService;
import com.ixbevo.basesdk.proxy.ProxyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Liveness Check addon
 */
public abstract class LivenessCheckAddon implements AddonModule {

    /**
     * Read by the anonymous React package below, which passes it to the native module it creates.
     */
    public final LivenessCheckProvider provider;

    public LivenessCheckAddon(@NonNull LivenessCheckProvider provider) {
        this.provider = provider;
    }

    @Override
    public final BridgeModuleProvider createBridge(Context context) {
        return new LivenessCheckBridgeModules();
    }

    @Override
    public final ReactPackage createReactPackage() {
        // React calls the two factory methods below with the app context, and each call builds new
        // instances.
        return new ReactPackage() {
            @NotNull
            @Override
            public final List<NativeModule> createNativeModules(
                    @NotNull ReactApplicationContext reactContext) {
                return Collections.singletonList(new SSPRNLivenessCheckSDKModule(reactContext, provider));
            }

            @NotNull
            @Override
            public final List<ViewManager> createViewManagers(
                    @NotNull ReactApplicationContext reactContext) {
                // Readiness is checked every time view managers are created; when it is not ready,
                // an empty mutable list is returned and no liveness view is registered.
                boolean isSupportLC = ProxyFactory.get(LivenessCheckService.class).isReady();
                SdkUtil.logInfoPrefixed("SSPLivenessCheckSDKAddon", "SDK不支持lc, 不需要注册lc view");
                if(isSupportLC){
                    return Collections.singletonList(new SPPLivenessCheckViewManager(reactContext));
                }else {
                    return new ArrayList<>();
                }
            }
        };
    }

}
