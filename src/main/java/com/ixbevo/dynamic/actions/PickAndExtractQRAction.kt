package com.ixbevo.dynamic.actions

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.utils.AnalyzerUtils
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog
import kotlin.jvm.internal.Ref

/**
 * 处理从图库选取二维码 pickAndExtractQR
 */
class PickAndExtractQRAction : ActionHandler {

    override fun execute(
        duContext: DUContext,
        params: JsonObject?,
        extras: JsonObject?,
        viewInfo: ViewInfo?
    ) {
        DynamoLog.logger?.d("SPPDynamicSDK_DUPickAndExtractQRAction", "Action: pickAndExtractQR, params: $params")
        if (params == null) {
            return
        }

        val pickImageParams: String? = AnalyzerUtils.readString(duContext, params["pickImageParams"], viewInfo)

        // onSuccess is resolved now, before the picker opens, and held in a Ref so PickAndExtractQRCallback can
        // dispatch it when the result arrives.
        val callback =
            Ref.ObjectRef<JsonArray?>()
        callback.element = AnalyzerUtils.readElement(duContext, params["onSuccess"], viewInfo)

        val image2QRCodeAPI = WrapperRegistry.getWrapper(duContext.accessKey).impl.analytics
        // The result is delivered later through PickAndExtractQRCallback. A missing pickImageParams is sent as
        // "".
        image2QRCodeAPI.execute(duContext.androidContext, pickImageParams.orEmpty(), PickAndExtractQRCallback(duContext, this, callback, viewInfo))
    }
}
