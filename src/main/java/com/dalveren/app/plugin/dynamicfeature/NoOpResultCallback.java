/*
 * Progress listener for download session status results; onProgress has an empty body, so every
 * update it receives is discarded without touching any state.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureProgressListener;
import com.dalveren.addon.dynamicfeatures.proto.GetRNDownloadSessionStatusResponse;

import org.jetbrains.annotations.NotNull;

public final class NoOpResultCallback implements DynamicFeatureProgressListener {

    /*
    Callback don't act
     */
    @Override
    public final void onProgress(
            @NotNull BridgeResult2<GetRNDownloadSessionStatusResponse> bridgeResult) {
    }
}
