package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.dynamicfeatures.proto.BundleSessionListener;
import com.dalveren.addon.dynamicfeatures.proto.BundleSessionResponse;
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus;

import org.jetbrains.annotations.NotNull;

/**
 * Handles bundle session responses. Results that are not successful are ignored.
 */
public final class BundleProgressCallback implements BundleSessionListener {

    public final DynamicFeatureLoadingActivity activity;

    public BundleProgressCallback(DynamicFeatureLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(@NotNull BridgeResult2<BundleSessionResponse> bridgeResult) {
        if (bridgeResult.getCode() == ResponseStatus.SUCCESS.getValue()) {
            BundleSessionResponse response = bridgeResult.getData();
            int expectedSessionId = response.getExpectedSessionId();
            // An id of 0 means finished: downloadState is set to 100 and the UI refreshed, but the
            // id is not stored. A nonzero id is stored without a refresh.
            if (expectedSessionId == 0) {
                activity.downloadState = 100;
                activity.refreshProgressUi();
            } else {
                activity.expectedSessionId = expectedSessionId;
            }
        }
    }
}
