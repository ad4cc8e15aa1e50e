/*
 * Creates a new ServiceRouterAdapter over the same component on each invoke; a null component
 * makes invoke throw, not the constructor.
 */
package com.dalveren.app.application;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ServiceRouterSupplier implements Function0 {
    public final AppComponent appModule;

    public ServiceRouterSupplier(AppComponent appModule) {
        this.appModule = appModule;
    }

    @Override
    public final Object invoke() {
        AppComponent appModule = this.appModule;
        Objects.requireNonNull(appModule);
        return new ServiceRouterAdapter(appModule);
    }
}
