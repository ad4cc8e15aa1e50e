package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v4.load.DefaultBundleVerifier;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new bundle verifier per call that checks the bundle files in the config's bundle path.
 * The bundle store is fetched but the verifier keeps its results in the bundle state it is given.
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
        return new DefaultBundleVerifier(config.getBundlePath());
    }
}
