/*
 * Chooses among three products by providerIndex, each built new on every get. Index 0 gives a
 * common error handler around a JS error handler. Index 1 gives a logger hub given the module
 * context of the application object in retrofitBuilder. Any other index gives a
 * TcpDnsRouteFactory.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class ErrorLoggerProvider implements Provider {
    public final int providerIndex;
    public final AppComponent appModule;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        if (i == 0) {
            Objects.requireNonNull(this.appModule);
            return new com.dalveren.addon.commonerrorhandler.impl.CommonErrorHandlerAddonImpl(new com.dalveren.app.errorhandler.JsErrorHandler());
        } else if (i != 1) {
            Objects.requireNonNull(this.appModule);
            return new TcpDnsRouteFactory();
        } else {
            AppComponent module = this.appModule;
            // Only this branch reads the component's fields, so it throws a NullPointerException
            // if retrofitBuilder is null.
            return new com.dalveren.addon.logger.impl.LoggerHubImpl(module.retrofitBuilder.moduleContext, new com.dalveren.addon.logger.impl.LoggerProviderImpl());
        }
    }

    public ErrorLoggerProvider(AppComponent appModule, int providerIndex) {
        this.providerIndex = providerIndex;
        this.appModule = appModule;
    }
}
