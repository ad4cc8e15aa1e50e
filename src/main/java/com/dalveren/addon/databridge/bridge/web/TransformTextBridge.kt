/*
 * Serves the transformText web bridge module: it sends a TextTransformRequest to
 * provider.collectData with a LoginResultCallback built from the promise and 2.
 */
package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.renreren.login.ui.activity.LoginResultCallback
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * A class literal cannot carry type arguments, so the raw WebBridgeResponse class is cast,
 * unchecked, to its JsonObject form.
 */
class TransformTextBridge(
    context: Context,
    private val provider: DataBridge,
) : BridgeHandler<TextTransformRequest, WebBridgeResponse<JsonObject>>(
    context,
    TextTransformRequest::class.java,
    WebBridgeResponse::class.java as Class<WebBridgeResponse<JsonObject>>,
) {

  /**
   * Without a promise the call is dropped. A null request is rejected with code -1 and an
   * invalid-parameters message.
   */
  override fun onBridgeCalled(param: TextTransformRequest?) {
    webPromise?.run {
      if (param == null) {
        reject(WebBridgeResponse(-1, null, "Parameters are invalid"))
      } else {
        provider.collectData(
            param,
            LoginResultCallback(
                this,
                2,
            ),
        )
      }
    }
  }

  override fun getModuleName(): String = "transformText"
}
