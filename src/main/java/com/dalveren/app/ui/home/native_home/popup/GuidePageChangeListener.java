package com.dalveren.app.ui.home.native_home.popup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.app.ui.home.native_home.page.NativeHomeView;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.dynamic.guide.GuideHandle;
import com.ixbevo.dynamic.guide.listener.PageChangeListener;

import java.lang.ref.Reference;

/**
 * Listener for page change events during the new user guided tour.
 * This listener can cancel the guided tour if the user navigates to a different section.
 */
public final class GuidePageChangeListener implements PageChangeListener {
    public final PopupManager popupManager;

    public GuidePageChangeListener(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    /**
     * Called when the page changes during the guided tour.
     * Cancels the tour if the home tab is not shown.
     *
     * @param position the new page position
     */
    @Override
    public final void onPageChanged(int position) {
        boolean isHomeTabShown;
        SdkUtil.logDebugService("SppDynamic_NativeHomeViewPopManager", "New user guidance onPageChanged, position=" + position + "!");

        // Check if home tab is currently shown
        NativeHomeDynamicRefresher nativeHomeDynamicRefresher = NativeHomeDynamicRefresher.INSTANCE;
        Reference<NativeHomeView> pageRef = NativeHomeDynamicRefresher.pageRef;
        // A null pageRef or a collected page both count as the home tab not being shown.
        NativeHomeView nativeHomeView = pageRef != null ? pageRef.get() : null;

        if (nativeHomeView != null) {
            isHomeTabShown = nativeHomeView.isTabShown;
        } else {
            isHomeTabShown = false;
        }

        // Cancel guided tour if user navigated away from home (not to channel)
        if (!isHomeTabShown && !ShopeeApplication.getInstance().appComponent.indexPageStatus().inChannel) {
            // The tour is cancelled only when the home tab is hidden and the user is not in a
            // channel; staying on home or entering a channel keeps it.
            PopupManager popupManager = this.popupManager;

            GuideHandle guideHandle = popupManager.guidance;
            if (guideHandle != null) {
                guideHandle.controller.dismiss();
            }
            // Cleared even when it was already null, so a repeated page change finds no handle and
            // cancels nothing twice.
            popupManager.guidance = null;

            SdkUtil.logInfoService("SppDynamic_NativeHomeViewPopManager", "page changes, New user guidance cancel!");
        }
    }
}
