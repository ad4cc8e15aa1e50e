/*
 * Handles the web bridge call named load and answers with a LoadResponse holding a status and the
 * stored value. A null request gets no reply. A null key replies status 0 at once, without
 * scheduling a task.
 */
package com.dalveren.addon.datastore.bridge.web

import android.content.Context
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.LoadResponse
import com.dalveren.react.sdk.util.ReactThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class LoadBridgeModule(
    context: Context,
    val provider: DataStore,
) : BridgeHandler<DataStoreRequest, LoadResponse>(
    context,
    DataStoreRequest::class.java,
    LoadResponse::class.java
) {
    override fun getModuleName() = "load"

    override fun onBridgeCalled(data: DataStoreRequest?) {
        if (data == null) return
        val promise = webPromise

        if (data.key == null) {
            promise?.resolve(LoadResponse(0, null))
            return
        }

        ReactThreadUtil.execute(Runnable {
            // The status is 1 whenever a key was given, even if provider.get returns null, so web
            // callers should check the value field.
            promise?.resolve(
                LoadResponse(
                    1,
                    provider.get(data.key ?: return@Runnable),
                )
            )
        })
    }
}
