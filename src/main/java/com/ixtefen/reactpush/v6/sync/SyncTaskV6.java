package com.ixtefen.reactpush.v6.sync;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.DeviceCompatibility;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v5.download.DownloadManager;
import com.ixtefen.reactpush.v2.update.UpdateListener;
import com.ixtefen.reactpush.v5.sync.SyncTaskV5;
import com.ixtefen.reactpush.v6.diff.ManifestDiff;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The v6 bundle sync: as the v5 one, but it records which manifest replaces which (the store's
 * manifest diff, applied as the manifest info by the v6 loader once the files are in place) and
 * commits through the v6 asset step.
 */
public final class SyncTaskV6 extends SyncTaskV5 {

    public SyncTaskV6(BundleStore store, String bundlePath, String syncEndpoint, BundleConfig data,
                      DeviceCompatibility appConfig, DownloadManager downloader, boolean resumeDownload,
                      boolean updateInNewProcess) {
        super(store, bundlePath, syncEndpoint, data, appConfig, downloader, resumeDownload, updateInNewProcess);
    }

    @Override
    protected void beforeDownload(Manifest online, Manifest current) {
        ManifestInfo old = store.getManifestInfo();
        if (old == null) {
            old = new ManifestInfo(current.version, null);
        }
        store.setManifestDiff(new ManifestDiff(old, new ManifestInfo(online.version, syncEndpoint)));
    }

    @Override
    protected void updateAssets(Manifest online) {
        ManifestUpdaterV6 updater = new ManifestUpdaterV6(store, online, bundlePath, data);
        List<ReactAsset> assets = assetsOf(online);
        CountDownLatch latch = new CountDownLatch(assets.size());
        AtomicInteger completed = new AtomicInteger();
        StringBuffer errors = new StringBuffer();
        fetchAssets(online, assets, latch, completed, errors);
        if (!updateInNewProcess) {
            new AssetUpdateTask(updater, latch, assets.size(), completed, errors, LOG_LISTENER).run();
        }
    }

    /** Hears the end of an asset update that no caller waits for: only logged. */
    private static final UpdateListener LOG_LISTENER = (progress, status) ->
            ReactPush.logger.info("Assets updated: " + progress + ", not done: " + status);
}
