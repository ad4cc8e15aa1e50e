/*
 * Applies a downloaded patch set once it arrives. Each .patch under folder is applied with BSDiff
 * to the matching file under reactRoot, the output is written under bundleDir, and b1.k of the
 * output is compared with the MD5 listed in the online bundle. If the bundle patch fails, or the
 * patch download itself fails, it reports an error and passes the latch and the shared success
 * flag to BundleDownloader.fallbackDownload, which then does the single countdown. Otherwise it
 * reports success and counts the latch down itself.
 */
package com.ixtefen.reactpush.v6.download;

import com.facebook.common.internal.Files;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.track.TrackEvent;
import com.ixtefen.reactpush.util.FileDownloader.DownloadCallback;
import com.ixtefen.reactpush.util.FileUtils;
import com.ixtefen.reactpush.util.ReactPushException;
import com.google.android.play.core.assetpacks.b1;
import com.dalveren.bsdiff.BSDiff;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

public final class PatchDownloadCallback implements DownloadCallback {

    public final BundleDownloader downloader;
    public final String bundleName;
    public final String url;
    public final BundleDiff bundleDiff;
    public final CountDownLatch latch;
    public final AtomicBoolean success;
    public final String folder;

    @Override
    public final void onSuccess(File file) {
        ReactPush.logger.info(
                new StringBuilder("Patch download successful for ").append(bundleName).append(", url is ").append(url).toString()
        );

        if (file != null && file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        ReactPush.nativeHomePage.reportEvent(TrackEvent.APPLY_PLUGIN_PATCH, bundleName, 0, "", "");

        ReactPush.logger.info("do patch for folder: " + folder);
        File folderFile = new File(folder);
        ArrayList<String> relativePaths = new ArrayList<>();
        // Paths are made relative to folder through URIs, so folder/a/b.png.patch becomes
        // a/b.png.patch.
        for (String path : (HashSet<String>) FileUtils.getAllFilePaths(folderFile)) {
            relativePaths.add(folderFile.toURI().relativize(new File(path).toURI()).getPath());
        }
        ReactBundle onlineBundle = bundleDiff.getBundle().second;
        // This local flag is separate from the shared AtomicBoolean field this.success, which is
        // only handed to the fallback.
        boolean success = true;

        for (String relativePath : relativePaths) {
            String expectedMd5 = "";
            // Manifest files in the patch folder are skipped and never patched.
            if (relativePath.endsWith(".manifest.json")) {
                continue;
            }
            // Removing ".patch" gives the target, so main.bundle.patch maps to main.bundle under
            // reactRoot (old) and under bundleDir (new).
            String targetPath = relativePath.replace(".patch", "");
            File oldFile = new File(downloader.reactRoot + "/" + targetPath);
            File newFile = new File(downloader.bundleDir + "/" + targetPath);
            newFile.getParentFile().mkdirs();
            boolean isBundle;
            // A non-bundle file takes its expected MD5 from the online assets and strings by exact
            // path match. With no match, expectedMd5 stays empty.
            if (!relativePath.endsWith(".bundle.patch")) {
                ArrayList<ReactAsset> assets = new ArrayList<>();
                if (onlineBundle.getAssets() != null) {
                    assets.addAll(onlineBundle.getAssets());
                }
                if (onlineBundle.getStrings() != null) {
                    assets.addAll(onlineBundle.getStrings());
                }
                for (ReactAsset asset : assets) {
                    if (asset.getPath().equals(targetPath)) {
                        expectedMd5 = asset.getMd5();
                        break;
                    }
                }
                isBundle = false;
            } else {
                expectedMd5 = onlineBundle.getMd5();
                isBundle = true;
            }
            File patchFile = new File(folder + "/" + relativePath);
            boolean patched;
            try {
                if (oldFile.exists() && patchFile.exists()) {
                    // Output goes to a .tmp file first, so newFile is replaced only after the
                    // check passes.
                    File tmpFile = new File(newFile.getPath() + ".tmp");
                    int status = BSDiff.patch(oldFile.getPath(), patchFile.getPath(), tmpFile.getPath());
                    // Expected values longer than 32 characters are cut to their first 32 before
                    // the comparison.
                    if (expectedMd5.length() > 32) {
                        expectedMd5 = expectedMd5.substring(0, 32);
                    }
                    if (status != 0) {
                        ReactPush.logger.info("Failed to patch " + oldFile.getPath() + ". Status is " + status);
                        tmpFile.delete();
                        patched = false;
                    } else {
                        String md5 = b1.k(Files.toByteArray(tmpFile));
                        if (expectedMd5.equals(md5)) {
                            // The existing newFile is removed first so that renameTo moves the tmp
                            // file onto a free name.
                            newFile.delete();
                            tmpFile.renameTo(newFile);
                            ReactPush.logger.info("Succeed in patch " + oldFile.getPath() + ". MD5 is " + md5);
                            patched = true;
                        } else {
                            ReactPush.logger.info("Failed to patch " + oldFile.getPath() + ". MD5 is " + md5
                                    + ", expected " + expectedMd5);
                            tmpFile.delete();
                            patched = false;
                        }
                    }
                } else {
                    // A missing old file or patch file counts as not patched, the same as a bad
                    // status, an MD5 mismatch or a thrown error.
                    patched = false;
                }
            } catch (Throwable e) {
                ReactPush.logger.error(e);
                patched = false;
            }
            // Only a failed bundle patch requires the full download fallback
            if (isBundle && !patched) {
                success = false;
            }
        }

        if (success) {
            ReactPush.nativeHomePage.reportResult(bundleName, 0, "", "");
            latch.countDown();
        } else {
            ReactPush.nativeHomePage.reportError(-30);
            ReactPush.nativeHomePage.reportEvent(TrackEvent.DOWNLOAD_PLUGIN_FALLBACK, bundleName, -30, "", "");
            // The fallback counts the latch down on every path, so this branch must not count it
            // down as well.
            downloader.fallbackDownload(bundleDiff, latch, this.success);
        }
    }

    @Override
    public final void onFailure(Call call, ReactPushException e) {
        ReactPush.logger.info(
                new StringBuilder("Patch download failed for ").append(bundleName).append(", url is ").append(url).append(", error is ").append(e.getLocalizedMessage()).toString()
        );

        ReactPush.nativeHomePage.reportError(-22);
        ReactPush.nativeHomePage.reportEvent(TrackEvent.DOWNLOAD_PLUGIN_FALLBACK, bundleName, -22, e.getLocalizedMessage(), url);

        // A failed patch download also goes to the fallback. Code -22 marks it apart from the -30
        // patch-apply failure.
        downloader.fallbackDownload(bundleDiff, latch, success);
    }

    public PatchDownloadCallback(BundleDownloader downloader, String bundleName, String url, BundleDiff bundleDiff, CountDownLatch latch, AtomicBoolean success, String folder) {
        this.downloader = downloader;
        this.bundleName = bundleName;
        this.url = url;
        this.bundleDiff = bundleDiff;
        this.latch = latch;
        this.success = success;
        this.folder = folder;
    }
}
