package com.dalveren.app.domain.interactor.noti;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.tracking.firebase.ReactStartupTracer;

import javax.inject.Provider;

/**
 * Kind 1 builds the ReactStartupTracer of the React instance manager the first provider yields.
 * The config, app tracker and settings providers are resolved first, in the order given, but not
 * passed on.
 */
public final class ReactStartupFactory implements Provider {
    public final Provider<ReactInstanceManager> instanceManagerProvider;
    public final Provider configProvider;
    public final Provider appTrackerProvider;
    public final Provider settingConfigStoreProvider;
    public final int kind;

    public ReactStartupFactory(Provider<ReactInstanceManager> instanceManagerProvider, Provider configProvider,
                               Provider appTrackerProvider, Provider settingConfigStoreProvider, int kind) {
        this.instanceManagerProvider = instanceManagerProvider;
        this.configProvider = configProvider;
        this.appTrackerProvider = appTrackerProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (this.kind != 1) {
            throw new AssertionError(this.kind);
        }
        ReactInstanceManager reactInstanceManager = this.instanceManagerProvider.get();
        this.configProvider.get();
        this.appTrackerProvider.get();
        this.settingConfigStoreProvider.get();
        return new ReactStartupTracer(reactInstanceManager);
    }
}
