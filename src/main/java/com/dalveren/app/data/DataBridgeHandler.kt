package com.dalveren.app.data

import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.impl.DataBridgeConfig
import com.dalveren.addon.databridge.impl.DataBridgeTask
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.ixtefen.android.appkit.thread.BackgroundExecutor

/**
 * The app's data bridge. A page reads through the providers of [bridgeHelper] and writes through
 * its updaters (a DataBridgeTask of kind 0); the first one that supports the request's key answers.
 * Each call is answered once, from the background pool. [bridgeManager] is kept as handed in; no
 * member of it is read.
 */
class DataBridgeHandler(val bridgeHelper: DataBridgeConfig, val bridgeManager: Any?) : DataBridge {

    override fun postData(request: DataBridgeRequest, callback: DataBridge.ResultCallback) {
        BackgroundExecutor.execute {
            val provider = bridgeHelper.providers.find { it.isSupported(request.key) }
            val result = if (provider == null) {
                DataBridgeResult.Failure(404, "DataBridgeHelper.get(): No such key")
            } else {
                provider.payload(request.data)?.let { DataBridgeResult.Success(it) }
                    ?: DataBridgeResult.Failure(405, "DataBridgeHelper.get(): No such data")
            }
            callback.onResult(result)
        }
    }

    override fun requestData(request: DataBridgeRequest, callback: DataBridge.ResultCallback) {
        BackgroundExecutor.execute(DataBridgeTask(DataBridge.Callback2 { callback.onResult(it) }, this, request, 0))
    }

    /** The bridge holds no text transforms, so every method is answered as unknown. */
    override fun collectData(request: TextTransformRequest, callback: DataBridge.ResultCallback) {
        callback.onResult(DataBridgeResult.Failure(404, "DataBridgeHelper.transform(): No such method"))
    }
}
