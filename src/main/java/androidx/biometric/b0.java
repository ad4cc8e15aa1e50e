package androidx.biometric;

import com.dalveren.sdk.util.SdkUtil;

/**
 * Log lines of the liveness check module: each goes to the SDK's gated loggers under the module's
 * tag, made by {@link #j}.
 */
public final class b0 {
    private static final String MODULE = "LivenessCheck-";

    private b0() {
    }

    /** The module's tag for a class tag, e.g. "LivenessCheck-LivenessCheckCore". */
    public static String j(String tag) {
        return MODULE + tag;
    }

    /** Info line. */
    public static void k(String tag, String message) {
        SdkUtil.logInfoPrefixed(j(tag), String.valueOf(message));
    }

    /** Warning line; the SDK's module logger has no warning level, so it is an info line. */
    public static void l(String tag, String message) {
        SdkUtil.logInfoPrefixed(j(tag), String.valueOf(message));
    }

    /** Error line. */
    public static void e(String tag, String message) {
        SdkUtil.logErrorPrefixed(j(tag), String.valueOf(message));
    }
}
