package com.dalveren.addon.application.proto;

import com.dalveren.addon.common.BridgeResult;
import com.dalveren.addon.common.BridgeResult2;

import org.jetbrains.annotations.NotNull;

/**
 * Provide app info.
 * */
public interface ApplicationInfoProvider {
    /**
     * Answers through the result object with an AdvertisingIdResponse instead of a return value.
     */
    void requestAppInfo(@NotNull BridgeResult2<AdvertisingIdResponse> result);

    /** Takes the advertising id that a posted read of it found, or the error that read met. */
    void onResult(@NotNull BridgeResult<AdvertisingIdResponse> result);
}
