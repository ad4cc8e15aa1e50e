/*
 * Downloads a font archive from a CDN base URL chosen by the SDK's environment. download() skips
 * the request when one is in flight, two attempts have been made or a non-empty fonts folder
 * exists. Otherwise it maps the response body through FontArchiveSaver on an I/O thread and hands
 * the result to FontDownloadResultConsumer or FontDownloadErrorConsumer on the main thread. Those
 * consumers call cancelDownload() and, on failure, download() again, so disposable and retryCount
 * are state shared with them.
 */
package com.dalveren.sz.szwidget.roboto.download;

import android.text.TextUtils;

import com.google.android.exoplayer2.analytics.FontArchiveSaver;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public final class RobotoFontDownloader {
    /**
     * Built eagerly when the class is first initialised, so the constructor's SDK lookups run at
     * that moment.
     */
    public static final RobotoFontDownloader instance = new RobotoFontDownloader();

    public final DownloadApiClient api;

    /**
     * Number of started attempts; no method here resets it, so download() stops after two for the
     * life of this instance.
     */
    public volatile int retryCount = 0;

    /**
     * Non-null while a download subscription is held; download() returns early whenever it is set.
     */
    public volatile Disposable disposable;

    /**
     * Prefers the SDK's network client, rebuilt through newBuilder() into a separate instance with
     * the same configuration; without one, a new client with 30-second connect, read and write
     * timeouts is used.
     */
    public RobotoFontDownloader() {
        String env = getEnvironment();
        String baseUrl = getBaseUrl(env);
        SdkRegistry.Network moduleProvider = SdkRegistry.instance.network;
        OkHttpClient client = null;
        if (moduleProvider != null) {
            client = moduleProvider.getHttpClient();
        }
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

    /**
     * Falls back to "live" when the SDK module, its application module or the app info is missing,
     * or when the environment string is null or empty.
     */
    public final String getEnvironment() {
        SdkModule modules = ShopeeSdk.sdkModule;
        ApplicationModule applicationModule;
        AppInfo appInfo;
        if (modules != null && (applicationModule = modules.applicationModule) != null) {
            appInfo = applicationModule.createApplicationInfo();
        } else {
            appInfo = null;
        }
        String env = appInfo == null ? "live" : appInfo.environment;
        if (TextUtils.isEmpty(env)) {
            env = "live";
        }
        return env;
    }

    /**
     * Only "uat" and "live" get their own paths; "test", "staging" and any other value, null
     * included, resolve to the test path.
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

    public final synchronized void download(final String url, final String directory, final String fileName) {
        if (disposable != null) {
            return;
        }
        // allow at most two download attempts
        if (retryCount > 1) {
            return;
        }
        // The archive is saved directly in directory under fileName, while the already-downloaded
        // check looks at a "fonts" subfolder.
        File file = new File(directory, fileName);
        androidx.recyclerview.a_2.a(file.getAbsolutePath());
        File dir = new File(directory, "fonts");
        boolean isFontDownloaded = dir.exists() && dir.isDirectory();
        // A non-empty fonts folder counts as done and returns before an attempt is counted; an
        // empty one lets the download go ahead.
        if (isFontDownloaded) {
            File[] fontDir = dir.listFiles();
            if (fontDir != null && fontDir.length > 0) {
                return;
            }
        }
        // Counted before the request starts: the first call goes from 0 to 1, one consumer retry
        // goes from 1 to 2, and any later call sees 2 > 1 and stops.
        retryCount++;
        com.google.android.exoplayer2.extractor.mp4.d handler = com.google.android.exoplayer2.extractor.mp4.d.c;
        Observable<ResponseBody> source = api.retrofit.create(DownloadApiClient.DownloadApiService.class).get(url);
        FontArchiveSaver saveToFile = new FontArchiveSaver(file, handler);
        Objects.requireNonNull(source);
        // The request and the save run on Schedulers.io() and the consumers on the Android main
        // thread; keeping the Disposable makes later calls see a download in progress.
        disposable = source.map(saveToFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FontDownloadResultConsumer(this, directory, url, fileName),
                        new FontDownloadErrorConsumer(this, directory, url, fileName));
    }

    /**
     * Disposes an active subscription and always nulls the field, which is what lets the next
     * download() call get past its first guard.
     */
    public final void cancelDownload() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
