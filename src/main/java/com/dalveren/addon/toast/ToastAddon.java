package com.dalveren.addon.toast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.dalveren.addon.common.AddonModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

/**
 * Addon that builds both a web bridge and a React package from this instance and the provider it
 * holds.
 */
public abstract class ToastAddon implements AddonModule {
    public ToastAddon(@NonNull ToastProvider toastProvider) {
        provider = toastProvider;
    }

    /**
     * This field is public and mutable. ToastModuleList reads it again on each getModules call.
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
}
