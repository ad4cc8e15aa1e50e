/*
 * Provider that builds a fresh SyncContext on every get from a bundle loader, bundle store, plugin
 * downloader and bundle config, each pulled from its own provider at call time; nothing is cached
 * here.
 */
package com.dalveren.app.react.dagger2;

import java.util.Objects;

import javax.inject.Provider;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.ixtefen.reactpush.v4.sync.SyncContext;

public final class SyncComponentFactory implements Provider {
    public final Provider<BundleConfig> dataProvider;
    public final Provider<PluginDownloader> downloadProvider;
    public final Provider<BundleLoader> loadProvider;
    public final ReactModuleHolder module;
    public final Provider<BundleStore> storeProvider;

    public SyncComponentFactory(ReactModuleHolder reactModuleHolder, Provider<BundleLoader> provider, Provider<BundleStore> provider2, Provider<PluginDownloader> provider3, Provider<BundleConfig> provider4) {
        this.module = reactModuleHolder;
        this.loadProvider = provider;
        this.storeProvider = provider2;
        this.downloadProvider = provider3;
        this.dataProvider = provider4;
    }

    @Override
    public final Object get() {
        ReactModuleHolder reactModuleHolder = this.module;
        // All four providers are resolved before the module null check, so they are fetched even
        // when the holder is null and the call then throws.
        BundleLoader bundleLoader = this.loadProvider.get();
        BundleStore bundleStore = this.storeProvider.get();
        PluginDownloader pluginDownloader = this.downloadProvider.get();
        BundleConfig bundleConfig = this.dataProvider.get();
        Objects.requireNonNull(reactModuleHolder);
        // SyncContext takes downloader, store, loader, config, unlike this constructor's loader,
        // store, downloader, config order.
        return new SyncContext(pluginDownloader, bundleStore, bundleLoader, bundleConfig);
    }
}
