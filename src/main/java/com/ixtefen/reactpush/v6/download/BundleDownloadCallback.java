/*
 * Handles the outcome of a full bundle download started by the fallback path. Each outcome reports
 * a result for the bundle to nativeHomePage and counts the shared latch down once, so a waiter
 * sees one count per bundle. Only failure touches the shared success flag, which other callbacks
 * holding the same AtomicBoolean can also clear.
 */
package com.ixtefen.reactpush.v6.download;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.FileDownloader.DownloadCallback;
import com.ixtefen.reactpush.util.ReactPushException;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

public final class BundleDownloadCallback implements DownloadCallback {

    public final BundleDiff bundleDiff;
    public final ReactBundle bundle;
    public final AtomicBoolean success;
    public final CountDownLatch latch;

    @Override
    public final void onSuccess(File file) {
        ReactPush.logger.info(
                new StringBuilder("Bundle download succeed for ").append(this.bundleDiff.getBundle().first.getName()).append(", url is ").append(bundle.getUrl()).toString()
        );
        // The received file is deleted only once it is confirmed non-null and existing.
        if (file != null && file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        ReactPush.nativeHomePage.reportResult(bundle.getName(), 0, "", "");

        latch.countDown();
    }

    @Override
    public final void onFailure(Call call, ReactPushException e) {
        ReactPush.logger.info(
                new StringBuilder("Bundle download failed for ").append(this.bundleDiff.getBundle().first.getName()).append(", url is ").append(bundle.getUrl()).append(", error is ").append(e.getLocalizedMessage()).toString()
        );
        // The flag is only ever set to false here, never back to true, so one failure stays
        // recorded for everyone sharing it.
        success.set(false);
        ReactPush.nativeHomePage.reportResult(bundle.getName(), -40, e.getLocalizedMessage(), bundle.getUrl());

        latch.countDown();
    }

    public BundleDownloadCallback(BundleDiff bundleDiff, ReactBundle bundle, AtomicBoolean success, CountDownLatch latch) {
        this.bundleDiff = bundleDiff;
        this.bundle = bundle;
        this.success = success;
        this.latch = latch;
    }
}
