/*
 * Builds a new SharingManager on each get, with a download config that carries the injected file
 * storage, the label "sharing" and a fixed file-provider authority. All three dependencies are
 * fetched before the component null check. The network store decides which config constructor
 * runs: the injected OkHttpClient is passed in only when HTTP DNS coverage is enabled.
 */
package com.dalveren.app.application;

import com.dalveren.sharing.FileDownloadConfig;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FileDownloadProvider implements Provider {
    public final AppComponent appModule;
    public final Provider<com.dalveren.core.filestorage.FileStorage> fileStorageProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<com.dalveren.arch.network.store.NetworkStore> networkStoreProvider;

    public FileDownloadProvider(AppComponent appModule, Provider<com.dalveren.core.filestorage.FileStorage> fileStorageProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<com.dalveren.arch.network.store.NetworkStore> networkStoreProvider) {
        this.appModule = appModule;
        this.fileStorageProvider = fileStorageProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.networkStoreProvider = networkStoreProvider;
    }

    @Override
    public final Object get() {
        AppComponent appModule = this.appModule;
        com.dalveren.core.filestorage.FileStorage fileStorage = this.fileStorageProvider.get();
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        com.dalveren.arch.network.store.NetworkStore networkStore = this.networkStoreProvider.get();
        Objects.requireNonNull(appModule);
        // The flag is read on every get, so changing it affects only managers built afterwards,
        // not ones already handed out.
        if (networkStore.isHttpDnsCoverageEnabled()) {
            return new com.dalveren.sharing.SharingManager(new FileDownloadConfig(fileStorage, "sharing", "com.beeasy.renreren.fileprovider", okHttpClient));
        }
        return new com.dalveren.sharing.SharingManager(new FileDownloadConfig(fileStorage, "sharing", "com.beeasy.renreren.fileprovider"));
    }
}
