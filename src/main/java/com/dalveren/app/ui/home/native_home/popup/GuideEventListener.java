package com.dalveren.app.ui.home.native_home.popup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.dynamic.guide.listener.GuideListener;

/**
 * Listener for guided tour lifecycle events.
 * This listener tracks when guidance is shown and dismissed, handling cleanup and state management.
 */
public final class GuideEventListener implements GuideListener {
    public final PopupManager popupManager;

    public GuideEventListener(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    /**
     * Called when the guided tour is first shown to the user.
     * Disables scrolling during the tour.
     */
    @Override
    public final void onShow() {
        SdkUtil.logInfoService("SppDynamic_NativeHomeViewPopManager", "New user guidance onShowed!");
        // Scrolling stays off until onDismiss re-enables it.
        NativeHomeDynamicRefresher.INSTANCE.setScrollEnabled(false);
    }

    /**
     * Called when the guided tour is dismissed or removed.
     * Performs cleanup, re-enables scrolling, resets scroll position, and triggers popup check.
     */
    @Override
    public final void onDismiss() {
        SdkUtil.logInfoService("SppDynamic_NativeHomeViewPopManager", "New user guidance onRemoved!");

        // Re-enable scrolling and update state
        NativeHomeDynamicRefresher nativeHomeDynamicRefresher = NativeHomeDynamicRefresher.INSTANCE;
        // Re-enabled before the scroll reset and the popup check below.
        nativeHomeDynamicRefresher.setScrollEnabled(true);

        // Reset scroll position to top
        RecyclerView recyclerView = this.popupManager.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        // Clear guidance state
        nativeHomeDynamicRefresher.setGuidanceShowing(false);
        this.popupManager.popupPending = true;
        // Cleared before tryPopupWindow runs, so the check sees guidance as null and popupPending
        // as true.
        this.popupManager.guidance = null;

        // Clear guidance data and trigger popup window check
        NativeHomeDynamicRefresher.INSTANCE.refreshPageWithData(null);
        // Keep this call last; it expects scrolling enabled, guidance cleared and popupPending
        // already set.
        this.popupManager.tryPopupWindow();
    }
}
