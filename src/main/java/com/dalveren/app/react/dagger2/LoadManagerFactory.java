package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v5.load.LoadManager;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new LoadManager per call that reads bundles from the config's bundle path using the
 * shared bundle store.
 */
public final class LoadManagerFactory implements Provider {
    public final ReactModuleHolder component;
    public final Provider<ReactConfig> reactConfig;
    public final Provider<BundleStore> reactPushStore;

    public LoadManagerFactory(ReactModuleHolder reactModuleHolder, Provider<ReactConfig> reactConfig, Provider<BundleStore> reactPushStore) {
        this.component = reactModuleHolder;
        this.reactConfig = reactConfig;
        this.reactPushStore = reactPushStore;
    }

    @Override
    public final Object get() {
        ReactModuleHolder reactModuleHolder = this.component;
        ReactConfig config = this.reactConfig.get();
        BundleStore bundleStore = this.reactPushStore.get();
        // Both checks run after the providers are resolved, so a null config throws here instead
        // of inside getBundlePath.
        Objects.requireNonNull(reactModuleHolder);
        Objects.requireNonNull(config);
        return new LoadManager(config.getBundlePath(), bundleStore);
    }
}
