/*
 * Applies the result of a module download start to the loading activity, ignoring any code other
 * than SUCCESS.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.dynamicfeatures.proto.DFModuleDownloadListener;
import com.dalveren.addon.dynamicfeatures.proto.StartDownloadResponse;
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus;

import org.jetbrains.annotations.NotNull;

public final class ModuleProgressCallback implements DFModuleDownloadListener {

    public final DynamicFeatureLoadingActivity activity;

    public ModuleProgressCallback(DynamicFeatureLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(@NotNull BridgeResult2<StartDownloadResponse> bridgeResult) {
        if (bridgeResult.getCode() == ResponseStatus.SUCCESS.getValue()) {
            StartDownloadResponse response = bridgeResult.getData();
            int sessionId = response.getSessionId();
            // A zero session id sets progressPercent to 100 and refreshes; a non-zero id is stored
            // without refreshing, so sessionId is never overwritten with zero here.
            if (sessionId == 0) {
                activity.progressPercent = 100;
                activity.refreshProgressUi();
            } else {
                activity.sessionId = sessionId;
            }
        }
    }
}
