package com.dalveren.sdk.util;

import com.ixbevo.basesdk.BaseSdk;

/** Tagged log lines through the SDK's SPPKIT logger, written only while the SDK's logging is on. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logError(String tag, String message) {
        SdkUtil.logErrorPrefixed(tag, message);
    }

    public static void logWarn(String tag, String message) {
        if (BaseSdk.getEnv().isLogEnabled()) {
            SdkUtil.getSdkLogger().w("SPPKIT-" + tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        SdkUtil.logInfoPrefixed(tag, message);
    }
}
