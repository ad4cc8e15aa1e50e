/*
 * Handles the result of a bundle download request by writing straight into the loading activity's
 * fields. Only a response whose code equals the SUCCESS status value changes anything; any other
 * code is dropped silently.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.dynamicfeatures.proto.RNBundleDownloadListener;
import com.dalveren.addon.dynamicfeatures.proto.DFModuleDownloadResponse;
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus;

import org.jetbrains.annotations.NotNull;

public final class BundleProgressCallback implements RNBundleDownloadListener {

    public final DynamicFeatureLoadingActivity activity;

    public BundleProgressCallback(DynamicFeatureLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(@NotNull BridgeResult2<DFModuleDownloadResponse> bridgeResult) {
        if (bridgeResult.getCode() == ResponseStatus.SUCCESS.getValue()) {
            DFModuleDownloadResponse response = bridgeResult.getData();
            int expectedSessionId = response.getExpectedSessionId();
            // A zero expected session id sets downloadState to 100 and refreshes the UI at once;
            // any other id, such as 42, is only stored, with no refresh.
            if (expectedSessionId == 0) {
                activity.downloadState = 100;
                activity.refreshProgressUi();
            } else {
                activity.expectedSessionId = expectedSessionId;
            }
        }
    }
}
