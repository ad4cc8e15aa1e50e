/*
 * Handles the web bridge call named save. It checks key and value on the calling thread, then
 * writes through DataStore.put inside ReactThreadUtil.execute and replies status 1 only after the
 * write. Invalid input replies 0 at once, and a null request gets no reply.
 */
package com.dalveren.addon.datastore.bridge.web

import android.content.Context
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.StatusResponse
import com.dalveren.react.sdk.util.ReactThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class SaveBridgeModule(
    context: Context,
    val dataStore: DataStore,
) : BridgeHandler<DataStoreRequest, StatusResponse>(
    context,
    DataStoreRequest::class.java,
    StatusResponse::class.java
) {

    override fun getModuleName() = "save"

    override fun onBridgeCalled(data: DataStoreRequest?) {
        if (data == null) return
        val promise = webPromise
        val key = data.key
        val value = data.value
        if (key.isNullOrBlank() || value == null) {
            promise?.resolve(StatusResponse(0))
            return
        }
        // An absent persistent flag means a non-persistent write, matching the React save method.
        val persist = data.persistent ?: false
        ReactThreadUtil.execute(Runnable {
            dataStore.put(
                key,
                value,
                persist
            )
            promise?.resolve(StatusResponse(1))
        })
    }
}
