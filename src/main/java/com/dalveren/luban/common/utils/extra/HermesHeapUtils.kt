package com.dalveren.luban.common.utils.extra

import com.facebook.react.bridge.ReactContext
import com.dalveren.luban.common.utils.app.AppInfoHolder

/**
 * Reads the Hermes heap of a React context through the host app's AppInfoCallback. With forceGc
 * the runtime first runs a full collection. Null when no host callback is set.
 */
object HermesHeapUtils {

    @JvmStatic
    fun getHermesHeapInfo(context: ReactContext, forceGc: Boolean): Map<String, Long>? {
        val callback = AppInfoHolder.appInfoCallback ?: return null
        if (forceGc) {
            callback.forceHermesGC(context)
        }
        return callback.getHermesHeapInfo(context, false)
    }
}
