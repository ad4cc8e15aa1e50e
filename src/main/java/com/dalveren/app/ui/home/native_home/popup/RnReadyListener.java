package com.dalveren.app.ui.home.native_home.popup;

import com.dalveren.app.application.NoOpDownloadCallback;
import com.dalveren.sdk.util.SdkUtil;

/**
 * Listener that waits for React Native to finish loading.
 * This listener triggers popup window check when RN loading completes.
 */
public final class RnReadyListener extends NoOpDownloadCallback {
    public final PopupManager popupManager;

    public RnReadyListener(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    /**
     * Called when React Native loading completes.
     * Sets the rnReady flag and initiates popup window check.
     */
    @Override
    public final void onResume() {
        // Mark RN as ready
        PopupManager.rnReady = true;

        // rnReady is static, so once any listener fires it stays true for every PopupManager; it
        // is set before tryPopupWindow runs.
        SdkUtil.logDebugService("SppDynamic_NativeHomeViewPopManager", "[tryPopupWindow] RN onEndLoading. rnReady=true");

        // Trigger popup window check now that RN is ready
        this.popupManager.tryPopupWindow();
    }
}
