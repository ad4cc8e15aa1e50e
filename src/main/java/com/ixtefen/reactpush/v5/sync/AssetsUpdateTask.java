/*
 * Waits on a latch until every asset download has counted down, then saves the updater's manifest
 * and reports the outcome. It then passes the completed and remaining counts to the listener. The
 * latch, the completed counter and the errors buffer are shared with whatever counts down and
 * fills them.
 */
package com.ixtefen.reactpush.v5.sync;

import android.os.Looper;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.track.TrackReporter;
import com.ixtefen.reactpush.v2.update.UpdateListener;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class AssetsUpdateTask implements Runnable {

    public final AssetsUpdater updater;
    public final CountDownLatch latch;
    public final int total;
    public final AtomicInteger completed;
    public final StringBuffer errors;
    public final UpdateListener listener;


    @Override
    public final void run() {
        // Tracing is only recorded when running on the main thread
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/ixtefen/reactpush/v5/sync/ManifestUpdaterV5$updateAssets$2", "runnable");
        }
        try {
            ReactPush.logger.info(
                    String.format("Updating assets: %s in total", latch.getCount())
            );
            // On interrupt the error is logged and the manifest is still saved with whatever had
            // finished.
            latch.await();
        } catch (InterruptedException e) {
            ReactPush.logger.error(e);
        }
        updater.store.setManifest(updater.manifest);

        try {
            // When every asset is done the report code is 0. Otherwise an empty errors buffer
            // gives -50, and a non-empty one gives -51 with the collected text. For total 10 and
            // completed 8, the listener receives (8, 2).
            if (total - completed.get() == 0) {
                TrackReporter.report(ReactPush.nativeHomePage, 0, null, 7);
            } else {
                if (errors.length() == 0) {
                    TrackReporter.report(ReactPush.nativeHomePage, -50, "Download Assets Error", 4);
                } else {
                    ReactPush.nativeHomePage.reportFailure(-51, "Download Assets Network Error", errors.toString());
                }
            }
        } catch (Exception e) {
            ReactPush.logger.error(e);
        }
        listener.onUpdate(completed.get(), total - completed.get());
        if (onMainThread) {
            TraceLogger.end("run", "com/ixtefen/reactpush/v5/sync/ManifestUpdaterV5$updateAssets$2", "runnable");
        }
    }

    public AssetsUpdateTask(AssetsUpdater updater, CountDownLatch latch, int total, AtomicInteger completed, StringBuffer errors, UpdateListener listener) {
        this.updater = updater;
        this.latch = latch;
        this.total = total;
        this.completed = completed;
        this.errors = errors;
        this.listener = listener;
    }
}
