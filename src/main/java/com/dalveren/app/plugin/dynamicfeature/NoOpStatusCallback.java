/*
 * Result listener for download session status responses; onResult is empty, so each result it gets
 * is dropped and nothing else is called.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureResultListener;
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse;

import org.jetbrains.annotations.NotNull;

public final class NoOpStatusCallback implements DynamicFeatureResultListener {

    /*
    Callback don't act
     */
    @Override
    public final void onResult(
            @NotNull BridgeResult2<GetDownloadSessionStatusResponse> bridgeResult) {
    }
}
