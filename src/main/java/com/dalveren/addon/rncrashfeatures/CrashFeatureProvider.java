package com.dalveren.addon.rncrashfeatures;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.rncrashfeatures.json.RnCrashInfo;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;

/**
 * Handles the crashes JavaScript reports, passed to CrashFeatures on construction.
 */
public interface CrashFeatureProvider {
    void onRnCrashInfo(RnCrashInfo initInfo, BridgeCallback<BridgeResult2<RnCrashInfo>> callback);
}
