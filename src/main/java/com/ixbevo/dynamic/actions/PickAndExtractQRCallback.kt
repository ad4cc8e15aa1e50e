/*
 * Handles the picker result by putting the scanned codes under "codes" and the image URI under
 * "imageURIs" in the access key's DataStore. It then runs the onSuccess actions resolved earlier
 * and removes both entries again. The values can therefore be read only by actions dispatched
 * during this call.
 */
package com.ixbevo.dynamic.actions

import com.google.gson.JsonArray
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.data.DataStore
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamo.log.DynamoLog

class PickAndExtractQRCallback(
    private val duContext: DUContext,
    private val action: PickAndExtractQRAction,
    private val result: kotlin.jvm.internal.Ref.ObjectRef<JsonArray?>,
    private val viewInfo: ViewInfo?
) : (String, String?) -> Unit {
    override fun invoke(imageURI: String, qrCodeList: String?) {

        val msg = "Action: pickAndExtractQR, pickImage callback imageUri: $imageURI, codeList: $qrCodeList"
        DynamoLog.logger?.d("SPPDynamicSDK_DUPickAndExtractQRAction", msg)
        // 存入 DataStore
        val dataStore = DataStore.getStore(duContext.accessKey)
        // qrCodeList is stored as a single JSON string, or as JsonNull when it is null. The single
        // imageURI is wrapped in a one-element list, which gives a JSON array.
        dataStore.put("codes", GsonHolder.gson.toJsonTree(qrCodeList))
        dataStore.put("imageURIs", GsonHolder.gson.toJsonTree(listOf(imageURI)))
        // 执行 onSuccess 动作
        ActionHandler.ActionRunner.dispatch(duContext, result.element, viewInfo)
        // 清除数据
        dataStore.remove("codes")
        dataStore.remove("imageURIs")
    }
}
