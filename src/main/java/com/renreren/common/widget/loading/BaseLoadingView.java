/*
 * Drives a frame loop for loading views: UpdateProgressRunnable calls advanceFrame and invalidate,
 * then reposts itself, but only while the view is both running and its window is visible.
 * setRunning and onWindowVisibilityChanged each own one of these two flags. Each posts the
 * runnable when its flag turns true and the other is already true, and removes it when its flag
 * turns false. Subclasses implement advanceFrame to change the state their onDraw reads.
 */
package com.renreren.common.widget.loading;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.monitor.trace.TraceLogger;

public abstract class BaseLoadingView extends View implements LoadingIndicator {
    public final UpdateProgressRunnable updateProgressRunnable = new UpdateProgressRunnable();
    public boolean running = false;
    public boolean windowVisible = false;

    @Override
    public final void setRunning(boolean running) {
        // Ignoring a repeated value keeps a second post from starting a parallel loop that would
        // advance frames twice per tick.
        if (running != this.running) {
            if (running) {
                this.running = true;
                if (this.windowVisible) {
                    this.post(this.updateProgressRunnable);
                }
            } else {
                this.running = false;
                this.removeCallbacks(this.updateProgressRunnable);
            }

        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE; any other visibility stops the loop.
        if (visibility == 0) {
            this.windowVisible = true;
            if (this.running) {
                this.post(this.updateProgressRunnable);
            }
        } else {
            this.windowVisible = false;
            this.removeCallbacks(this.updateProgressRunnable);
        }

    }

    public abstract void advanceFrame();

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    public final class UpdateProgressRunnable implements Runnable {
        @Override
        public final void run() {
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.begin("run", "com/renreren/common/widget/loading/BaseLoadingView$UpdateProgressRunnable", "runnable");
            }

            // When either flag is false the runnable returns without reposting, which ends the
            // loop until a flag posts it again.
            if (BaseLoadingView.this.running && BaseLoadingView.this.windowVisible) {
                long start = System.currentTimeMillis();
                BaseLoadingView.this.advanceFrame();
                BaseLoadingView.this.invalidate();
                // Aims for one frame about every 16 ms.
                long diff = 16L - (System.currentTimeMillis() - start);
                // For example, frame work that took 5 ms gives an 11 ms delay; work that took 20
                // ms gives -4, clamped to 0 so the next frame is posted at once.
                BaseLoadingView.this.postDelayed(this, diff < 0L ? 0L : diff);
                if (onMainThread) {
                    TraceLogger.end("run", "com/renreren/common/widget/loading/BaseLoadingView$UpdateProgressRunnable", "runnable");
                }

            } else {
                if (onMainThread) {
                    TraceLogger.end("run", "com/renreren/common/widget/loading/BaseLoadingView$UpdateProgressRunnable", "runnable");
                }

            }
        }
    }
}
