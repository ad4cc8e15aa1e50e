package com.dalveren.addon.databridge.bridge.react

import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNDataBridgeModuleTest {

    /** Knows one key; writes are refused with 403 and transforms upper-case the text. */
    private class Store : DataBridge {
        override fun postData(request: DataBridgeRequest, callback: DataBridge.ResultCallback) {
            callback.onResult(
                if (request.key == "locale") DataBridgeResult.Success(JsonObject().apply { addProperty("value", "id") })
                else DataBridgeResult.Failure(404, "No such key")
            )
        }

        override fun requestData(request: DataBridgeRequest, callback: DataBridge.ResultCallback) {
            callback.onResult(DataBridgeResult.Failure(403, "read only"))
        }

        override fun collectData(request: TextTransformRequest, callback: DataBridge.ResultCallback) {
            callback.onResult(DataBridgeResult.Success(JsonObject().apply { addProperty("text", request.text.uppercase()) }))
        }
    }

    @Test
    fun getPostAndTransformAnswerThroughThePromise() {
        val module = RNDataBridgeModule(Store())
        val js = RecordingPromise.queue()

        module.get("{\"key\":\"locale\",\"data\":\"\"}", RecordingPromise(js))
        assertEquals("resolve:{\"value\":\"id\"}", next(js))
        module.get("{\"key\":\"other\",\"data\":\"\"}", RecordingPromise(js))
        assertEquals("reject:404", next(js))
        module.post("{\"key\":\"locale\",\"data\":\"en\"}", RecordingPromise(js))
        assertEquals("reject:403", next(js))
        module.transformText("{\"text\":\"ab\",\"method\":1}", RecordingPromise(js))
        assertEquals("resolve:{\"text\":\"AB\"}", next(js))
    }
}
