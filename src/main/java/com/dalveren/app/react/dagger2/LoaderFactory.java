/*
 * Builds the bundle loader for a React module each time get() is called. get() takes one instance
 * from each of its nine injected providers, checks that the module holder is not null, and passes
 * the same arguments to one of two loader constructors. The choice between them depends on a
 * runtime flag that is read at call time. Because the class implements the raw Provider, the
 * result is typed Object.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.BundleListener;
import com.ixtefen.reactpush.v0.BundleVerifier;
import com.ixtefen.reactpush.v0.BundleUnpacker;
import com.ixtefen.reactpush.v0.LoadFallback;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.ixtefen.reactpush.v4.load.SubBundleLoader;
import com.ixtefen.reactpush.v6.load.BundleLoaderV6;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactRuntimeConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class LoaderFactory implements Provider {
    public final ReactModuleHolder module;
    public final Provider<BundleStore> storeProvider;
    public final Provider<BundleVerifier> resultStoreProvider;
    public final Provider<BundleLoader> loaderProvider;
    public final Provider<BundleUnpacker> settingsProvider;
    public final Provider<ReactConfig> configProvider;
    public final Provider<PluginDownloader> downloadProvider;
    public final Provider<BundleConfig> dataProvider;
    public final Provider<BundleListener> cacheProvider;
    public final Provider<LoadFallback> checkerProvider;

    /**
     * The constructor only keeps the holder and the providers. No provider is called until get().
     */
    public LoaderFactory(ReactModuleHolder module, Provider<BundleStore> storeProvider, Provider<BundleVerifier> resultStoreProvider, Provider<BundleLoader> loaderProvider, Provider<BundleUnpacker> settingsProvider, Provider<ReactConfig> configProvider, Provider<PluginDownloader> downloadProvider, Provider<BundleConfig> dataProvider, Provider<BundleListener> cacheProvider, Provider<LoadFallback> checkerProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.resultStoreProvider = resultStoreProvider;
        this.loaderProvider = loaderProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.downloadProvider = downloadProvider;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
        this.checkerProvider = checkerProvider;
    }

    /**
     * Each call returns a new loader, and every provider is called again, so the providers' own
     * scoping decides which dependencies are shared between loaders.
     */
    @Override
    public Object get() {
        ReactModuleHolder module = this.module;
        // All nine providers run before the null check below. With a null holder, any side effects
        // of resolving them have already happened when the exception is thrown.
        BundleStore store = storeProvider.get();
        BundleVerifier resultStore = resultStoreProvider.get();
        BundleLoader loader = loaderProvider.get();
        BundleUnpacker settings = settingsProvider.get();
        ReactConfig config = configProvider.get();
        PluginDownloader downloader = downloadProvider.get();
        BundleConfig data = dataProvider.get();
        BundleListener cache = cacheProvider.get();
        LoadFallback checker = checkerProvider.get();
        // The holder is never used except in this check. A null holder throws NullPointerException
        // here, and no loader is built.
        Objects.requireNonNull(module);
        // The runtime config decides between the v6 and the v4 loading pipeline
        return ReactRuntimeConfig.getInstance().useV6Pipeline
                ? new BundleLoaderV6(store, resultStore, loader, settings, downloader, ShopeeApplication.getInstance(), config.getBundlePath(), data, cache, checker)
                : new SubBundleLoader(store, resultStore, loader, settings, downloader, ShopeeApplication.getInstance(), config.getBundlePath(), data, cache, checker);
    }
}
