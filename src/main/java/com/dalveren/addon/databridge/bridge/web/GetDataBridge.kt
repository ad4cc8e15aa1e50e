/*
 * Serves the getData web bridge module: it takes a DataBridgeRequest from the page and answers
 * through the handler's webPromise.
 */
package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.google.android.datatransport.runtime.scheduling.persistence.q
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class GetDataBridge(
    context: Context,
    private val provider: DataBridge,
) : BridgeHandler<DataBridgeRequest, WebBridgeResponse<String>>(
    context,
    DataBridgeRequest::class.java,
    WebBridgeResponse::class.java as Class<WebBridgeResponse<String>>,
) {

  /**
   * Without a webPromise nothing runs. A null request is rejected with code -1 and null data. Any
   * other request goes to provider.postData together with q(this, 3).
   */
  override fun onBridgeCalled(param: DataBridgeRequest?) {
    webPromise?.run {
      if (param == null) {
        reject(WebBridgeResponse(-1, null, "Unknown Error"))
      } else {
        provider.postData(param, q(this, 3))
      }
    }
  }

  override fun getModuleName(): String = "getData"
}
