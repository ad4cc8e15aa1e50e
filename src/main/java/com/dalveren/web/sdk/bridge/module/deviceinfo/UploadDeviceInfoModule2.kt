/*
 * Binds the "uploadDeviceInfo" bridge name to its request and callback types. Subclasses supply
 * the handling.
 */
package com.dalveren.web.sdk.bridge.module.deviceinfo

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoResponse

/**
 * The unchecked cast is needed because a class literal cannot carry the callback's type argument.
 */
@Suppress("UNCHECKED_CAST")
abstract class UploadDeviceInfoModule2(context: Context) :
  BridgeHandler<UploadDeviceInfoRequest, BrizziRequestCallback<UploadDeviceInfoResponse>>(
    context,
    UploadDeviceInfoRequest::class.java,
    BrizziRequestCallback::class.java as Class<BrizziRequestCallback<UploadDeviceInfoResponse>>) {

  /**
   * Declared final so that no subclass can register the module under another name.
   */
  final override fun getModuleName(): String = "uploadDeviceInfo"
}
