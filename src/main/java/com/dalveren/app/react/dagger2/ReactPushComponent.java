package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.v5.download.DownloadHelper;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The React push part of the React component: what the bundle sync's download manager fetches its
 * files with, on the app's HTTP client.
 */
public final class ReactPushComponent {
    public final Provider<?> okHttpClientProvider;

    public ReactPushComponent(Provider<?> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public DownloadHelper getDownloadHelper() {
        return new DownloadHelper((OkHttpClient) okHttpClientProvider.get());
    }
}
