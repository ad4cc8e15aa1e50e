/*
 * Serves the postData web bridge module. Each request is passed to provider.requestData with a
 * ResultCallbackAdapter built from the handler's promise.
 */
package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.renreren.login.ui.activity.ResultCallbackAdapter
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class PostDataBridge(
    context: Context,
    private val provider: DataBridge,
) : BridgeHandler<DataBridgeRequest, WebBridgeResponse<String>>(
    context,
    DataBridgeRequest::class.java,
    WebBridgeResponse::class.java as Class<WebBridgeResponse<String>>,
) {

  /**
   * Nothing happens when webPromise is null. A null request is rejected at once with code -1 and a
   * generic message, so the provider only sees non-null requests.
   */
  override fun onBridgeCalled(param: DataBridgeRequest?) {
    webPromise?.run {
      if (param == null) {
        reject(WebBridgeResponse(-1, null, "Unknown Error"))
      } else {
        provider.requestData(param, ResultCallbackAdapter(this, 2))
      }
    }
  }

  override fun getModuleName(): String = "postData"
}
