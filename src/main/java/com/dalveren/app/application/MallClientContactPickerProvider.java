/*
 * Serves two unrelated bindings keyed by providerIndex, casting the untyped module and
 * dependencyProvider to what each index needs. Index 0 takes the module as the app component and
 * builds a Retrofit from the injected OkHttpClient with a fixed base URL. Any other index takes it
 * as the user module and wraps the injected contact picker in a new ContactPickerImpl.
 */
package com.dalveren.app.application;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MallClientContactPickerProvider implements Provider {
    public final int providerIndex;
    public final Provider dependencyProvider;
    public final Object module;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        if (i != 0) {
            // A module of the wrong type fails here with a ClassCastException before anything is
            // built.
            com.dalveren.app.appuser.AppUserModule appUserModule = (com.dalveren.app.appuser.AppUserModule) this.module;
            com.dalveren.addon.contactpicker.ContactPicker contactPicker = (com.dalveren.addon.contactpicker.ContactPicker) this.dependencyProvider.get();
            Objects.requireNonNull(appUserModule);
            return new com.dalveren.addon.contactpicker.impl.ContactPickerImpl(contactPicker);
        }
        AppComponent appComponent = (AppComponent) this.module;
        OkHttpClient okHttpClient = (OkHttpClient) this.dependencyProvider.get();
        Objects.requireNonNull(appComponent);
        List<String> domains = com.dalveren.app.util.HeaderConstants.domains;
        return appComponent.createRetrofit(okHttpClient, "https://mall.marketplace.example/");
    }

    public MallClientContactPickerProvider(Object module, Provider dependencyProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }
}
