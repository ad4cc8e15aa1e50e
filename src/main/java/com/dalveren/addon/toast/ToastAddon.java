/*
 * An abstract addon that shares one ToastProvider between two front ends: createBridge wraps it
 * for the web bridge as a ToastModuleList, and createReactPackage wraps it for React Native as a
 * ToastReactPackage. Both keep the addon itself rather than the provider and read the provider
 * field only when they build their modules, so the provider in place at that moment is the one
 * used.
 */
package com.dalveren.addon.toast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.toast.bridge.react.RNToastModule;
import com.dalveren.addon.common.AddonModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.Collections;
import java.util.List;

public abstract class ToastAddon implements AddonModule {
    public ToastAddon(@NonNull ToastProvider toastProvider) {
        provider = toastProvider;
    }

    /**
     * Public and not final, so it can be replaced after construction; modules already built keep
     * the provider they were handed.
     */
    public ToastProvider provider;

    @NonNull
    @Override
    public final BridgeModuleProvider createBridge(@NonNull Context context) {
        return new ToastModuleList(this, context);
    }

    @Nullable
    @Override
    public final ReactPackage createReactPackage() {
        return new ToastReactPackage(this);
    }

    /**
     * The React Native side: one toast module over the addon's current provider.
     */
    public static final class ToastReactPackage implements ReactPackage {
        private final ToastAddon addon;

        public ToastReactPackage(ToastAddon addon) {
            this.addon = addon;
        }

        @NonNull
        @Override
        public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
            return Collections.singletonList(new RNToastModule(reactContext, addon.provider));
        }

        @NonNull
        @Override
        public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
            return Collections.emptyList();
        }
    }
}
