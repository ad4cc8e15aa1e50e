/*
 * Holds the client, directories and diff list for React bundle downloads, and offers the
 * full-download fallback that PatchDownloadCallback calls. The constructor creates bundleDir and
 * its diff subdirectory up front. fallbackDownload either starts a FileDownloader for the online
 * bundle's .bundle.7z, whose BundleDownloadCallback counts the latch down when done, or counts the
 * latch down itself. Either way, the latch drops by exactly one per call.
 */
package com.ixtefen.reactpush.v6.download;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.FileDownloader;
import com.ixtefen.reactpush.v0.SyncPipeline;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

public final class BundleDownloader {
    public final OkHttpClient client;
    public final String reactRoot;
    public final String bundleDir;
    public final String tmpDir;
    public final String diffDir;
    public final SyncPipeline sync;
    public final List<BundleDiff> diffs;
    public final Set<String> whitelist;

    public BundleDownloader(
            OkHttpClient client,
            String reactRoot,
            String bundleDir,
            String tmpDir,
            Set<String> whitelist,
            List<BundleDiff> diffs,
            SyncPipeline sync
    ) {
        this.client = client;
        this.reactRoot = reactRoot;
        this.bundleDir = bundleDir;
        this.tmpDir = tmpDir;
        this.sync = sync;

        new File(bundleDir).mkdirs();
        // diffDir is bundleDir + "/diff". The mkdirs results are ignored, so an already existing
        // directory is accepted.
        diffDir = new File(bundleDir, "diff").getPath();
        new File(diffDir).mkdirs();

        this.whitelist = whitelist;
        this.diffs = diffs;
    }

    public final void fallbackDownload(BundleDiff bundleDiff, CountDownLatch latch, AtomicBoolean success) {
        ReactBundle onlineBundle = bundleDiff.getBundle().second;
        // A download starts only when an online bundle exists and its JS changed. A missing online
        // side or unchanged JS counts the latch down at once.
        if (onlineBundle != null && bundleDiff.hasJSChanged()) {
            ReactPush.logger.info(
                    new StringBuilder("fallback, download js bundle for ").append(onlineBundle.getName()).append(" url ").append(onlineBundle.getUrl()).toString()
            );
            String path = new File(bundleDir, onlineBundle.getName() + ".bundle.7z").getPath();
            new FileDownloader(
                    client,
                    path,
                    bundleDir,
                    onlineBundle.getUrl(),
                    new BundleDownloadCallback(bundleDiff, onlineBundle, success, latch),
                    false,
                    null).start();
        } else {
            latch.countDown();
        }
    }
}
