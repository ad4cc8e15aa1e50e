/*
 * Provider whose owner type follows the kind. Kind 0 uses an AppComponent to build a SettingsStore
 * on "forbidden_zone_store" preferences. Kind 1 uses a ReactModuleHolder and returns a
 * ReactExceptionHandler. Other kinds use an AppHolder and return an SdkNavigator that delegates to
 * the app navigator.
 */
package com.dalveren.app.application;

import android.content.SharedPreferences;

import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.plugin.ShopeeSdkNavInterceptor;
import com.dalveren.app.react.ReactExceptionHandler;
import com.dalveren.app.react.dagger2.ReactModuleHolder;
import com.dalveren.app.sdk.dagger2.AppHolder;
import com.dalveren.app.sdk.modules.SdkNavigator;

import java.util.Objects;

import javax.inject.Provider;

public final class StoreProvider implements Provider {
    public final int kind;
    public final Object owner;

    public StoreProvider(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                AppHolder appHolder = (AppHolder) this.owner;
                Objects.requireNonNull(appHolder);
                SdkNavigator sdkNavigator = new SdkNavigator();
                sdkNavigator.delegate = appHolder.application.appComponent.navigator();
                ShopeeSdkNavInterceptor interceptor = ShopeeSdkNavInterceptor.SHARED;
                // The interceptors list is static, so each SdkNavigator built here appends the
                // shared interceptor again to the list every instance uses.
                SdkNavigator.interceptors.add(interceptor);
                return sdkNavigator;
            }
            Objects.requireNonNull((ReactModuleHolder) this.owner);
            return new ReactExceptionHandler();
        }
        SharedPreferences sharedPreferences = ((AppComponent) this.owner).retrofitBuilder.getSharedPreferences("forbidden_zone_store", 0);
        return new SettingsStore(sharedPreferences);
    }
}
