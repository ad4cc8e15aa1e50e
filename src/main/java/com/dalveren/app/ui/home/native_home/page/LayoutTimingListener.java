package com.dalveren.app.ui.home.native_home.page;

import android.view.View;
import android.view.ViewTreeObserver;

import com.renreren.common.thread.RenrerenThreadPool;
import com.dalveren.sdk.util.SdkUtil;

/**
 * Global layout listener that logs when the RecyclerView has finished laying out its children.
 * This listener tracks layout performance and removes itself after logging.
 */
public final class LayoutTimingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativeHomeView homeView;
    public final long startTime;

    public LayoutTimingListener(NativeHomeView homeView, long startTime) {
        this.homeView = homeView;
        this.startTime = startTime;
    }

    /**
     * Called when the layout has been completed.
     * Logs the time taken to layout the RecyclerView and removes this listener.
     */
    @Override
    public final void onGlobalLayout() {
        boolean shouldBlock = true;

        // Check if skeleton view is currently visible
        if (this.homeView.skeletonScrollView == null || this.homeView.skeletonScrollView.getVisibility() != 0) {
            shouldBlock = false;
        }

        // Ignore layout events while skeleton is showing
        if (shouldBlock) {
            SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[RecyclerView-onGlobalLayout]. ignored. mSkeletonView is showing.");
            // Returning early leaves the listener registered, so timing is logged on the first
            // layout after the skeleton stops showing.
            return;
        }

        // Log layout completion time
        long jCurrentTimeMillis = System.currentTimeMillis() - this.startTime;
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[RecyclerView-onGlobalLayout].  end.<---- timecost=" + jCurrentTimeMillis + "ms");

        // Post the follow-up task for the home view
        RenrerenThreadPool.getInstance().post(new androidx.profileinstaller.k(this.homeView, 3));

        // Remove this listener after the first completed layout
        View rootView = this.homeView.homeRecycler;
        // With homeRecycler null the listener is never removed, and every later layout logs and
        // posts the follow-up task again.
        if (rootView != null) {
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            if (observer != null) {
                observer.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
