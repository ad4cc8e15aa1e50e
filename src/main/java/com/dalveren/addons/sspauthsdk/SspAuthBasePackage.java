/*
 * Plugs the SSP auth add-on into the host app. The web bridge gets an empty module list, while
 * React Native gets a single SSPRNAuthSDKModule built around the shared SspAuthHost delegate.
 * Subclasses only supply that delegate through the constructor, because both factory methods are
 * final and cannot be overridden.
 */
package com.dalveren.addons.sspauthsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.common.AddonModule;
import com.dalveren.addons.sspauthsdk.bridge.react.SSPRNAuthSDKModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class SspAuthBasePackage implements AddonModule {
    /**
     * Set once in the constructor and handed to every native module that the React package
     * creates.
     */
    public final SspAuthHost delegate;

    public SspAuthBasePackage(@NonNull SspAuthHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public final BridgeModuleProvider createBridge(Context context) {
        return new EmptyModuleList();
    }

    @Override
    public final ReactPackage createReactPackage() {
        return new ReactPackage() {
            @NotNull
            @Override
            public final List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactApplicationContext) {
                // Each call builds a new module instance, but every instance shares the same
                // delegate.
                return Collections.singletonList(new SSPRNAuthSDKModule(reactApplicationContext, delegate));
            }

            @NotNull
            @Override
            public final List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactApplicationContext) {
                return Collections.emptyList();
            }
        };
    }

}
