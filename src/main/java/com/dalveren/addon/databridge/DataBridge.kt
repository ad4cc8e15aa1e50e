package com.dalveren.addon.databridge

import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest

/**
 * The data exchange that React Native and web pages reach through GADataBridge and the
 * getData/postData/transformText web calls. Every call answers once, through its callback, with a
 * DataBridgeResult: Success with the data, or Failure with an error code and message.
 */
interface DataBridge {

    fun interface ResultCallback {
        fun onResult(result: DataBridgeResult)
    }

    /** The callback form that the update tasks are handed; it answers like any ResultCallback. */
    fun interface Callback2 : ResultCallback

    /** Reads the value stored under request.key (a "get" from the page). */
    fun postData(request: DataBridgeRequest, callback: ResultCallback)

    /** Writes request.data under request.key (a "post" from the page). */
    fun requestData(request: DataBridgeRequest, callback: ResultCallback)

    /** Transforms request.text with the method that request.method names. */
    fun collectData(request: TextTransformRequest, callback: ResultCallback)
}
