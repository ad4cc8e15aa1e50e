/*
 * Listener for combined download session status results whose onResult body is empty, so any
 * result passed in, successful or not, changes no state and triggers nothing.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.dynamicfeatures.proto.RNBundleResultListener;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetCombinedDownloadSessionStatusResponse;

import org.jetbrains.annotations.NotNull;

public final class NoOpDownloadCallback implements RNBundleResultListener {

    /*
    Callback don't act
     */
    @Override
    public final void onResult(
            @NotNull
            BridgeResult2<DynamicFeaturesGetCombinedDownloadSessionStatusResponse> bridgeResult) {
    }
}
