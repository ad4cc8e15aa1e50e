/*
 * Handles the getRNBundleStatus bridge call. A null request is answered at once with an error
 * result. Otherwise the bundle names go to the shared DynamicFeatureHolder provider together with
 * an RNBundleStatusCallback that wraps this handler, so the reply is sent later rather than from
 * this method. Any exception thrown while starting the lookup is turned into an error result
 * instead of escaping the bridge.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class GetRNBundleStatusBridge(context: Context) :
    BridgeHandler<GetRNBundleStatusRequest, BridgeResult2<GetRNBundleStatusResponse>>(
        context,
        GetRNBundleStatusRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<GetRNBundleStatusResponse>>,
    ) {

    override fun onBridgeCalled(request: GetRNBundleStatusRequest?) {
        try {
            if (request == null) {
                // Only a null request reaches this branch. An empty bundleNames list is still
                // passed on to the provider.
                sendResponse(BridgeResult2.error("bundleNames should not be empty"))
                return
            }
            DynamicFeatureHolder.provider.getRNBundleStatus(
                request.bundleNames,
                RNBundleStatusCallback(this),
            )
        } catch (e: Exception) {
            // An exception without a message becomes an error with empty text.
            sendResponse(BridgeResult2.error(e.message ?: ""))
        }
    }

    override fun getModuleName() = "getRNBundleStatus"
}
