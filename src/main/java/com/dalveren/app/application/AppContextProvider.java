/*
 * A javax.inject Provider whose product depends on providerIndex: index 0 returns the application
 * object held in the component's retrofitBuilder field, and any other index builds a new
 * FirebaseIdAddonImpl on each get.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class AppContextProvider implements Provider {
    public final int providerIndex;
    public final AppComponent appModule;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        if (i != 0) {
            Objects.requireNonNull(this.appModule);
            return new com.dalveren.addon.firebaseid.impl.FirebaseIdAddonImpl();
        }
        ShopeeApplication application = this.appModule.retrofitBuilder;
        // Throws a NullPointerException here if that field was never set, so null never reaches
        // the graph.
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }

    public AppContextProvider(AppComponent appModule, int providerIndex) {
        this.providerIndex = providerIndex;
        this.appModule = appModule;
    }
}
