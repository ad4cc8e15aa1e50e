package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.SyncPipeline;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactRuntimeConfig;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Raw Provider, so get() returns Object and callers cast it to PluginDownloader. Each call builds a
 * new task and calls every provider again.
 */
public final class DownloadTaskFactory implements Provider {
    public final ReactModuleHolder module;
    public final Provider<BundleLoader> loaderProvider;
    public final Provider<BundleStore> storeProvider;
    public final Provider<SyncPipeline> queueProvider;
    public final Provider<ReactConfig> configProvider;

    public DownloadTaskFactory(ReactModuleHolder module, Provider<BundleLoader> loaderProvider, Provider<BundleStore> storeProvider, Provider<SyncPipeline> queueProvider, Provider<ReactConfig> configProvider) {
        this.module = module;
        this.loaderProvider = loaderProvider;
        this.storeProvider = storeProvider;
        this.queueProvider = queueProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        ReactModuleHolder module = this.module;
        BundleLoader loader = loaderProvider.get();
        BundleStore store = storeProvider.get();
        SyncPipeline queue = queueProvider.get();
        // concat adds no separator. A bundle path "a/rn/" gives "a/rn/temp", while "a/rn" gives
        // "a/rntemp".
        ReactConfig config = configProvider.get();
        // Throws NullPointerException if the factory was built with a null holder, but only after
        // all four providers have already been called.
        Objects.requireNonNull(module);
        // Downloads go to a "temp" sibling of the bundle directory before being moved in place
        // A plugin download asks the sync service for a sync when bundle updates run in their own
        // process.
        return new PluginDownloader(loader, config.getBundlePath(), config.getBundlePath().concat("temp"), store, queue,
                ShopeeApplication.getInstance(), ReactRuntimeConfig.getInstance().updateInNewProcess);
    }
}
