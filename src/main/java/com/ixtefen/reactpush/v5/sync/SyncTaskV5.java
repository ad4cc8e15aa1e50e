package com.ixtefen.reactpush.v5.sync;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ReactPushException;
import com.ixtefen.reactpush.v0.SerialSyncPipeline;
import com.ixtefen.reactpush.v3.DeviceCompatibility;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v5.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The v5 bundle sync: fetches the manifest from the sync endpoint and, when its version differs
 * from the one in use, puts its bundle files into the download folder the loader moves in place
 * (bundlePath + "download/"), keeps it as the pending manifest and fetches its assets. The asset
 * step then commits the manifest, unless updates run in their own process: there it stays pending
 * until the app's next bundle load. resumeDownload continues files an earlier sync left partial.
 */
public class SyncTaskV5 extends SerialSyncPipeline {
    public final BundleStore store;
    public final String bundlePath;
    public final String syncEndpoint;
    public final BundleConfig data;
    public final DeviceCompatibility appConfig;
    public final DownloadManager downloader;
    public final boolean resumeDownload;
    public final boolean updateInNewProcess;

    public SyncTaskV5(BundleStore store, String bundlePath, String syncEndpoint, BundleConfig data,
                      DeviceCompatibility appConfig, DownloadManager downloader, boolean resumeDownload,
                      boolean updateInNewProcess) {
        this.store = store;
        this.bundlePath = bundlePath;
        this.syncEndpoint = syncEndpoint;
        this.data = data;
        this.appConfig = appConfig;
        this.downloader = downloader;
        this.resumeDownload = resumeDownload;
        this.updateInNewProcess = updateInNewProcess;
    }

    @Override
    protected boolean sync() throws Exception {
        // Devices that may not run downloaded bundles, and builds without an endpoint, never sync.
        if (syncEndpoint == null || syncEndpoint.isEmpty() || !appConfig.isSupported()) {
            return false;
        }
        Manifest online = downloader.fetchManifest(syncEndpoint);
        Manifest current = store.getManifest();
        if (online.version != null && online.version.equals(current.version)) {
            ReactPush.logger.info("Bundles up to date: " + online.version);
            return false;
        }
        ReactPush.logger.info("Syncing bundles " + current.version + " -> " + online.version);
        beforeDownload(online, current);
        downloader.downloadBundles(online, bundlePath, bundlePath.concat("download/"), resumeDownload);
        store.setPendingManifest(online);
        updateAssets(online);
        return true;
    }

    /** Runs before the bundle files are fetched; the v5 sync keeps nothing of the old manifest. */
    protected void beforeDownload(Manifest online, Manifest current) {
    }

    /** Fetches the assets and strings of every bundle of online, then hands the counts on. */
    protected void updateAssets(Manifest online) {
        AssetsUpdater updater = new AssetsUpdater(store, online, bundlePath, null);
        List<ReactAsset> assets = assetsOf(online);
        CountDownLatch latch = new CountDownLatch(assets.size());
        AtomicInteger completed = new AtomicInteger();
        StringBuffer errors = new StringBuffer();
        fetchAssets(online, assets, latch, completed, errors);
        if (!updateInNewProcess) {
            new AssetsUpdateTask(updater, latch, assets.size(), completed, errors,
                    new AssetsLockListener(new ManifestUpdater(updater))).run();
        }
    }

    protected final List<ReactAsset> assetsOf(Manifest manifest) {
        List<ReactAsset> assets = new ArrayList<>();
        for (ReactBundle bundle : manifest.bundles) {
            if (bundle.assets != null) {
                assets.addAll(bundle.assets);
            }
            if (bundle.strings != null) {
                assets.addAll(bundle.strings);
            }
        }
        return assets;
    }

    /** One asset after another; each counts the latch down, failures add their text to errors. */
    protected final void fetchAssets(Manifest online, List<ReactAsset> assets, CountDownLatch latch,
                                     AtomicInteger completed, StringBuffer errors) {
        for (ReactAsset asset : assets) {
            try {
                downloader.downloadAsset(online.assetsBaseURL, asset, bundlePath, resumeDownload);
                completed.incrementAndGet();
            } catch (ReactPushException e) {
                errors.append(asset.path).append(": ").append(e.getMessage()).append('\n');
            } finally {
                latch.countDown();
            }
        }
    }
}
