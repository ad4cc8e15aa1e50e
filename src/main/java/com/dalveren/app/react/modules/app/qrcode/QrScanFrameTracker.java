/*
 * Collects frame timing for the QR scanner in batches and logs one summary line when each batch
 * ends. onBatchStart resets the counters, and onFrameProcessed folds each frame time into the
 * count, total, min and max. onBatchEnd writes those values out, and info messages are capped per
 * batch.
 */
package com.dalveren.app.react.modules.app.qrcode;

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.multifunctionalcamera.function.frame.FrameProcessMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class QrScanFrameTracker implements FrameProcessMonitor {
    public long totalTime;

    public long batchStartTime;

    public long maxTime;

    /**
     * Starts at Long.MAX_VALUE so the first frame always becomes the minimum. A batch with no
     * frames logs this value unchanged.
     */
    public long minTime = Long.MAX_VALUE;

    public int frameCount;

    // Number of info messages still allowed to be logged
    public int infoLogsLeft = 3;

    @NotNull
    public AtomicBoolean batchRunning = new AtomicBoolean(false);

    @Override
    public final void onBatchStart() {
        // getAndSet pairs each start with an end. A second start while a batch is running keeps
        // the counters; only the call that flips the flag to true resets them.
        if (!this.batchRunning.getAndSet(true)) {
            this.totalTime = 0;
            this.maxTime = 0;
            this.minTime = Long.MAX_VALUE;
            this.frameCount = 0;
            this.infoLogsLeft = 3;

            this.batchStartTime = System.currentTimeMillis();

        }
    }

    @Override
    public final void onFrameProcessed(long frameTime) {
        this.frameCount++;
        this.maxTime = Math.max(this.maxTime, frameTime);
        this.minTime = Math.min(this.minTime, frameTime);
        this.totalTime = this.totalTime + frameTime;
    }

    @Override
    public final void onBatchEnd(boolean foundQr) {
        // Only the end call that clears a running batch writes a log line, so repeated or
        // unmatched end calls add nothing.
        if (this.batchRunning.getAndSet(false)) {
            StringBuilder message = new StringBuilder("[QRScan] Batch ");
            message.append(System.currentTimeMillis() - this.batchStartTime);
            message.append(" ms of ");
            message.append(this.frameCount);
            message.append(" frames; total ");
            message.append(this.totalTime);
            message.append("; min ");
            message.append(this.minTime);
            message.append("; max ");
            message.append(this.maxTime);
            message.append("; foundQr ");
            message.append(foundQr);
            SpLoggerHelper.log(SpLoggerHelper.TAG, message.toString(), null, 6);
        }
    }

    @Override
    public final void info(@NotNull String message) {
        // The budget is refilled to 3 by onBatchStart, so at most three messages are logged per
        // batch and later ones are dropped without notice.
        int remaining = this.infoLogsLeft;
        if (remaining > 0) {
            this.infoLogsLeft = remaining - 1;
            StringBuilder sb = new StringBuilder();
            sb.append("[QRScan] ");
            sb.append(message);
            SpLoggerHelper.log(SpLoggerHelper.TAG, sb.toString(), null, 6);
        }
    }
}
