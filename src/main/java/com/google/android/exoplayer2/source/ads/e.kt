/*
 * Runs a data-store load for a web bridge: it reads the request key from the module's provider and
 * resolves the promise with a found flag and the data. taskType 0 throws instead of loading.
 */
package com.google.android.exoplayer2.source.ads

import com.dalveren.addon.datastore.bridge.web.LoadBridgeModule
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.LoadResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

class e(
    @JvmField val owner: Any?,
    @JvmField val request: Any?,
    @JvmField val callback: Any?,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // This path always throws a NullPointerException.
                throw NullPointerException()
            }
            else -> {
                val response = owner as LoadBridgeModule
                val requestParam = request as DataStoreRequest
                @Suppress("UNCHECKED_CAST")
                val promise = callback as WebPromise<LoadResponse>?

                val data = requestParam.key?.let { response.provider.get(it) }
                // A missing value resolves with flag 0 and null data, and a found one with flag 1
                // and the data. When the promise is null, the lookup still runs but nothing is
                // resolved.
                if (data == null) {
                    promise?.resolve(LoadResponse(0, null))
                } else {
                    promise?.resolve(LoadResponse(1, data))
                }
            }
        }
    }
}
