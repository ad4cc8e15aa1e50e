/*
 * A Runnable that applies a stored Float aspect ratio to a PdfAdapter view holder's page image. On
 * the main looper it brackets that call with TraceLogger begin and end under a fixed label; on any
 * other thread the call runs untraced.
 */
package com.dalveren.filepreview.pdf;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

public final class SetAspectRatioTask implements Runnable {

    public final PdfAdapter.ViewHolder holder;
    public final Float aspectRatio;

    public SetAspectRatioTask(PdfAdapter.ViewHolder holder, Float aspectRatio) {
        this.holder = holder;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void run() {
        // only traced when running on the main thread
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceLogger.begin("run", "com/dalveren/filepreview/pdf/PdfAdapter$ViewHolder$setAspectRatio$1",
                    "runnable");
        }
        holder.getPageImage().setAspectRatio(aspectRatio);
        // Reuses the flag computed before the call, so begin and end always stay paired.
        if (isMainThread) {
            TraceLogger.end("run", "com/dalveren/filepreview/pdf/PdfAdapter$ViewHolder$setAspectRatio$1",
                    "runnable");
        }
    }
}
