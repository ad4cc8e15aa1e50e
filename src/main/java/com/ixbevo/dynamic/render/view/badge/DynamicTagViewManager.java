/*
 * Tracks tag views in one shared list of weak references, so a single runnable can animate all of
 * them without keeping any view alive. The runnable walks the list on each pass and prunes
 * references whose view has been collected.
 */
package com.ixbevo.dynamic.render.view.badge;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;
import com.ixbevo.dynamic.utils.UiExecutor;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DynamicTagViewManager {
    @NotNull
    public static final DynamicTagViewManager INSTANCE = new DynamicTagViewManager();
    /**
     * Weak references let tag views be garbage collected, and cleared entries are removed during
     * the next pass.
     */
    public static final List<WeakReference<TagView>> views = androidx.appcompat.c.d();
    @NotNull
    public static final AnimationRunnable animationRunnable = new AnimationRunnable();

    // Runs the animations of all live tag views and reschedules itself every three seconds.
    public static final class AnimationRunnable implements Runnable {
        AnimationRunnable() {
        }

        @Override
        public void run() {
            boolean onMainThread;
            // Tracing happens only on the main looper's thread, and both the begin and end calls
            // test the same flag, so they always stay paired.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                onMainThread = true;
            } else {
                onMainThread = false;
            }
            if (onMainThread) {
                TraceLogger.begin("run",
                        "com/ixbevo/dynamic/render/view/badge/DynamicTagViewManager$animationRunnable$1", "runnable");
            }
            Iterator<WeakReference<TagView>> it = DynamicTagViewManager.views.iterator();
            while (it.hasNext()) {
                TagView tagView = it.next().get();
                if (tagView == null) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the list is being walked.
                    it.remove();
                } else {
                    tagView.runFlashingAnimation();
                    tagView.runScrollAnimation();
                }
            }
            UiExecutor uiExecutor = UiExecutor.INSTANCE;
            // Reposted on every pass, even when the list is empty, so once started the loop keeps
            // repeating at 3000 ms intervals.
            UiExecutor.mainHandler.postDelayed(this, 3000);
            if (onMainThread) {
                TraceLogger.end("run",
                        "com/ixbevo/dynamic/render/view/badge/DynamicTagViewManager$animationRunnable$1", "runnable");
            }
        }
    }
}
