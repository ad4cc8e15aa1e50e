/*
 * Routes SDK logs to a pluggable LogPrinter and prefixes every tag with SPPDynamicSDK_; while
 * logger is null, all messages are dropped without output.
 */
package com.ixbevo.dynamo.log

object DynamoLog {
    /**
     * 打印类
     */
    var logger: LogPrinter? = null

    /**
     * DynamoTag 专用，方便过滤控制台查看日志
     */
    fun logDebug(tag: String, msg: String) {
        // Each level maps to the printer method of the same letter; e.g. logDebug("X", m) calls
        // logger.d("SPPDynamicSDK_X", m).
        logger?.d("SPPDynamicSDK_$tag", msg)
    }

    fun logInfo(tag: String, msg: String) {
        logger?.i("SPPDynamicSDK_$tag", msg)
    }

    fun logWarn(tag: String, msg: String) {
        logger?.w("SPPDynamicSDK_$tag", msg)
    }

    fun logError(tag: String, msg: String) {
        logger?.e("SPPDynamicSDK_$tag", msg)
    }

    interface LogPrinter {
        fun d(tag: String, msg: String)

        fun i(tag: String, msg: String)

        fun w(tag: String, msg: String)

        fun e(tag: String, msg: String)

        fun e(tag: String, msg: String, throwable: Throwable?)
    }
}
