/*
 * Applies the result of a combined download request to the loading activity, ignoring non-success
 * codes. The two ids are checked independently and both are stored, zero included.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.dynamicfeatures.proto.DownloadCombinedListener;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadResponse;
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus;

import org.jetbrains.annotations.NotNull;

public final class InstallProgressCallback implements DownloadCombinedListener {

    public final DynamicFeatureLoadingActivity activity;

    public InstallProgressCallback(DynamicFeatureLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(@NotNull BridgeResult2<DynamicFeaturesDownloadResponse> bridgeResult) {
        if (bridgeResult.getCode() == ResponseStatus.SUCCESS.getValue()) {
            DynamicFeaturesDownloadResponse response = bridgeResult.getData();
            int sessionId = response.getSessionId();
            int expectedSessionId = response.getExpectedSessionId();
            if (sessionId == 0) {
                activity.progressPercent = 100;
            }
            if (expectedSessionId == 0) {
                activity.downloadState = 100;
            }
            // The refresh runs before the new ids are written, so it sees the old ids; for example
            // sessionId 0 and expectedSessionId 7 set progressPercent to 100, leave downloadState
            // alone, refresh, then store 0 and 7.
            activity.refreshProgressUi();
            activity.sessionId = sessionId;
            activity.expectedSessionId = expectedSessionId;
        }
    }
}
