package com.dalveren.addon.databridge.impl

import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.app.data.DataBridgeHandler
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBridgeTaskTest {

    /** Claims "theme"; stores "dark" and answers it back, anything else it has no payload for. */
    private class ThemeUpdater : BridgeDataSource {
        override fun isSupported(key: String) = key == "theme"
        override fun payload(data: String): JsonObject? =
            if (data == "dark") JsonObject().apply { addProperty("theme", data) } else null
    }

    private fun update(key: String, data: String): DataBridgeResult {
        val handler = DataBridgeHandler(DataBridgeConfig(emptyList(), listOf(ThemeUpdater())), null)
        var result: DataBridgeResult? = null
        DataBridgeTask(DataBridge.Callback2 { result = it }, handler, DataBridgeRequest(key, data), 0).run()
        return result!!
    }

    @Test
    fun updateGoesToTheUpdaterOfTheKey() {
        val success = update("theme", "dark") as DataBridgeResult.Success
        assertEquals("dark", success.data.get("theme").asString)
    }

    @Test
    fun unknownKeyIs404AndMissingDataIs405() {
        assertEquals(404, (update("font", "dark") as DataBridgeResult.Failure).errorCode)
        assertEquals(405, (update("theme", "light") as DataBridgeResult.Failure).errorCode)
    }
}
