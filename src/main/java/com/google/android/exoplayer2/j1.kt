package com.google.android.exoplayer2

import com.google.android.exoplayer2.source.v
import com.google.common.collect.u
import com.dalveren.addon.datastore.bridge.web.ClearBridgeModule
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.StatusResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

/**
 * With kind 0 the items go to host.c. Any other kind clears the stored key and then answers the
 * web promise.
 */
class j1(
    val owner: Any?,
    val payload: Any?,
    val callback: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        if (kind == 0) {
            val host = owner as k1
            val items = payload as u.a_2
            val listener = callback as v.b_2
            host.c.c0(items.e(), listener)
        } else {
            val module = owner as ClearBridgeModule
            val request = payload as DataStoreRequest
            val promise = callback as WebPromise?
            module.provider.clear(request.getKey())
            // This runs only after clear returns, and is skipped when no promise was passed.
            promise?.resolve(StatusResponse(1))
        }
    }
}
