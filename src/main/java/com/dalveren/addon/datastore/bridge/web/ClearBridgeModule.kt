/*
 * Handles the web bridge call named clear. It removes the request's key from the shared DataStore
 * inside ReactThreadUtil.execute and answers with a StatusResponse. A null request returns with no
 * reply, and a successful removal replies 1. The promise is read from webPromise before the task
 * is scheduled, so the task uses the value captured at call time.
 */
package com.dalveren.addon.datastore.bridge.web

import android.content.Context
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.StatusResponse
import com.dalveren.react.sdk.util.ReactThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class ClearBridgeModule(
    context: Context,
    val provider: DataStore,
) : BridgeHandler<DataStoreRequest, StatusResponse>(
    context,
    DataStoreRequest::class.java,
    StatusResponse::class.java
) {
    override fun getModuleName() = "clear"

    override fun onBridgeCalled(data: DataStoreRequest?) {
        if (data == null) return
        val promise = webPromise

        ReactThreadUtil.execute(Runnable {
            // A null key answers status 0, so the web caller still gets a reply.
            val key = data.key
            if (key == null) {
                promise?.resolve(StatusResponse(0))
                return@Runnable
            }
            provider.remove(key)
            promise?.resolve(StatusResponse(1))
        })
    }
}
