package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v5.download.DownloadManager;
import com.ixtefen.reactpush.v5.sync.SyncTaskV5;
import com.ixtefen.reactpush.v6.sync.SyncTaskV6;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactDeviceConfig;
import com.dalveren.app.react.config.ReactRuntimeConfig;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Raw Provider returning SyncTaskV6 or SyncTaskV5, chosen on each call by the runtime flag. A new
 * task is built every time.
 */
public final class SyncTaskFactory implements Provider {
    public final ReactModuleHolder module;
    public final Provider<ReactConfig> configProvider;
    public final Provider<BundleStore> storeProvider;
    public final Provider<ReactDeviceConfig> appConfigProvider;
    public final Provider<BundleConfig> dataProvider;
    public final Provider<DownloadManager> downloadProvider;

    public SyncTaskFactory(ReactModuleHolder module, Provider<ReactConfig> configProvider, Provider<BundleStore> storeProvider, Provider<ReactDeviceConfig> appConfigProvider, Provider<BundleConfig> dataProvider, Provider<DownloadManager> downloadProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.appConfigProvider = appConfigProvider;
        this.dataProvider = dataProvider;
        this.downloadProvider = downloadProvider;
    }

    @Override
    public Object get() {
        ReactModuleHolder module = this.module;
        ReactConfig config = configProvider.get();
        BundleStore store = storeProvider.get();
        ReactDeviceConfig appConfig = appConfigProvider.get();
        BundleConfig data = dataProvider.get();
        DownloadManager downloader = downloadProvider.get();
        // A null holder fails on the field access itself. A null reactModule fails in
        // requireNonNull. No other field of the holder is checked.
        Objects.requireNonNull(module.reactModule);
        float density = ShopeeApplication.getInstance().getResources().getDisplayMetrics().density;
        // The bundle path is read before initialize() and the sync endpoint after it. Keep that
        // order when moving either call.
        String bundlePath = config.getBundlePath();
        // ReactRuntimeConfig.getInstance() is read separately for the flag, resumeDownload and
        // updateInNewProcess. All three come from whatever instance is current at that moment.
        config.initialize();
        // The runtime config decides between the v6 and the v5 sync pipeline
        return ReactRuntimeConfig.getInstance().useV6Pipeline
                ? new SyncTaskV6(store, bundlePath, config.getSyncEndpoint(), data, appConfig, downloader, ReactRuntimeConfig.getInstance().resumeDownload,
                ReactRuntimeConfig.getInstance().updateInNewProcess)
                : new SyncTaskV5(store, bundlePath, config.getSyncEndpoint(), data, appConfig, downloader, ReactRuntimeConfig.getInstance().resumeDownload,
                ReactRuntimeConfig.getInstance().updateInNewProcess);
    }
}
