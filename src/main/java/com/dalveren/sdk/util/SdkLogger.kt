package com.dalveren.sdk.util

/**
 * The SDK's tagged log lines, written through SdkUtil's loggers.
 */
object SdkLogger {
    @JvmStatic
    fun info(tag: String, message: String) = SdkUtil.logInfo(tag, message)

    @JvmStatic
    fun warn(tag: String, message: String) = SdkUtil.logWarn(tag, message)

    @JvmStatic
    fun error(tag: String, message: String) = SdkUtil.logError(tag, message)

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable) =
        SdkUtil.logErrorPrefixedThrowable(tag, message, throwable)
}
