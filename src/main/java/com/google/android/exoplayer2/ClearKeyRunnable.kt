package com.google.android.exoplayer2

import com.dalveren.addon.datastore.bridge.web.ClearBridgeModule
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.StatusResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

/**
 * Any kind but 0 clears the stored key and then answers the
 * web promise.
 */
class ClearKeyRunnable(
    val owner: Any?,
    val payload: Any?,
    val callback: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        if (kind != 0) {
            val module = owner as ClearBridgeModule
            val request = payload as DataStoreRequest
            val promise = callback as WebPromise<StatusResponse>?
            request.key?.let { module.provider.remove(it) }
            // This runs only after clear returns, and is skipped when no promise was passed. A
            // null key clears nothing and answers status 0, as the web clear module does.
            promise?.resolve(StatusResponse(if (request.key == null) 0 else 1))
        }
    }
}
