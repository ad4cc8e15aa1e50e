package com.dalveren.sz.szwidget.roboto.download;

import android.text.TextUtils;

import com.google.android.exoplayer2.analytics.f0;
import com.google.android.play.core.assetpacks.internal.n;
import com.dalveren.app.sdk.modules.ApplicationModuleImpl;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.g;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Shared downloader that allows only one request in flight, tracked by the disposable. retryCount
 * is only ever incremented in this class, so it limits attempts for as long as this instance
 * lives.
 */
public final class RobotoFontDownloader {
    public static final RobotoFontDownloader instance = new RobotoFontDownloader();

    public final DownloadApiClient api;

    public volatile int retryCount = 0;

    public volatile Disposable disposable;

    public RobotoFontDownloader() {
        String env = getEnvironment();
        String baseUrl = getBaseUrl(env);
        SdkModules modules = SdkRegistry.modules;
        n moduleProvider = null;
        if (modules != null) {
            moduleProvider = modules.networkModule;
        }
        OkHttpClient client = null;
        if (moduleProvider != null) {
            client = moduleProvider.b();
        }
        // When the network module provides no client, a fresh one is built with 30-second connect,
        // read and write timeouts.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        } else {
            client = client.newBuilder()
                    .build();
        }
        api = new DownloadApiClient(baseUrl, client);
    }

    public final String getEnvironment() {
        SdkModules modules = SdkRegistry.modules;
        ApplicationModule applicationModule;
        AppInfo appInfo;
        if (modules != null && (applicationModule = modules.applicationModule) != null) {
            appInfo = ((ApplicationModuleImpl) applicationModule)
                    .createApplicationInfo();
        } else {
            appInfo = null;
        }
        // Falls back to "live" when app info is unavailable or its environment is empty.
        String env = appInfo == null ? "live" : appInfo.environment;
        if (TextUtils.isEmpty(env)) {
            env = "live";
        }
        return env;
    }

    /**
     * Only "uat" and "live" get their own path. Every other value, including null, gets the test
     * path.
     */
    public final String getBaseUrl(final String environment) {
        String resultEnv;
        if ("test".equals(environment)) {
            resultEnv =
                    "https://cdn.example/widget/download/test/";
        } else if ("uat".equals(environment)) {
            resultEnv =
                    "https://cdn.example/widget/download/uat/";
        } else if ("staging".equals(environment)) {
            resultEnv =
                    "https://cdn.example/widget/download/test/";
        } else if ("live".equals(environment)) {
            resultEnv =
                    "https://cdn.example/widget/download/live/";
        } else {
            resultEnv =
                    "https://cdn.example/widget/download/test/";
        }
        return resultEnv;
    }

    /**
     * Synchronized so that two callers cannot both pass the disposable check and start parallel
     * requests.
     */
    public final synchronized void download(final String url, final String directory, final String fileName) {
        if (disposable != null) {
            return;
        }
        // allow at most two download attempts
        if (retryCount > 1) {
            return;
        }
        File file = new File(directory, fileName);
        androidx.recyclerview.a_2.a(file.getAbsolutePath());
        File dir = new File(directory, "fonts");
        // A non-empty "fonts" folder under the directory counts as already downloaded. In that
        // case no request is made and no attempt is counted.
        boolean isFontDownloaded = dir.exists() && dir.isDirectory();
        if (isFontDownloaded) {
            File[] fontDir = dir.listFiles();
            if (fontDir != null && fontDir.length > 0) {
                return;
            }
        }
        // Counted before the request starts, so an attempt that fails immediately still counts.
        // Counts 0 and 1 are let through and 2 stops further calls.
        retryCount++;
        com.google.android.exoplayer2.extractor.mp4.d handler = com.google.android.exoplayer2.extractor.mp4.d.c;
        g source = api.retrofit.b(DownloadApiClient.DownloadApiService.class).get(url);
        f0 saveToFile = new f0(file, handler);
        Objects.requireNonNull(source);
        // Holding this disposable blocks further download() calls until a consumer or
        // cancelDownload() clears it.
        disposable = new io.reactivex.internal.operators.observable.e<>(source, saveToFile)
                .g(io.reactivex.schedulers.a_2.a)
                .b(AndroidSchedulers.mainThread())
                .e(new FontDownloadResultConsumer(this, directory, url, fileName),
                        new FontDownloadErrorConsumer(this, directory, url, fileName));
    }

    /**
     * Not synchronized. It always leaves the disposable null, which re-enables download().
     */
    public final void cancelDownload() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
