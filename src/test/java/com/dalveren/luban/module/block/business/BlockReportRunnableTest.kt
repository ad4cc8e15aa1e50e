package com.dalveren.luban.module.block.business

import com.dalveren.luban.api.block.BlockType
import com.dalveren.luban.module.block.data.BlockInfo
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BlockReportRunnableTest {

    private val stack = arrayOf(StackTraceElement("com.example.Page", "onTouch", "Page.kt", 12))

    @Test
    fun reportNamesTheBlockTypeAndItsSpan() {
        val json = BlockReportRunnable(100, BlockType.IDLE_HANDLER, stack, 1000L, 1750L).toJson()
        val obj = JsonParser.parseString(json).asJsonObject
        assertEquals("idle_handler", obj.getAsJsonArray("items")[0].asJsonObject["type"].asString)
        assertEquals(750L, obj["duration"].asLong)
        assertEquals("com.example.Page.onTouch(Page.kt:12)", obj.getAsJsonArray("stack")[0].asString)
        // BlockInfo sends the saved report unchanged and accepts it as HTTP data.
        val info = BlockInfo(json)
        assertEquals(json, runBlocking { info.getJsonData() })
        assertEquals(true, info.isHTTPData())
    }

    @Test
    fun zeroRateDropsTheBlockBeforeLookingForTheModule() {
        // With a rate of 0 no draw is below it, so run returns without touching the module.
        BlockReportRunnable(0, BlockType.INPUT, stack, 0L, 10L).run()
    }

    @Test
    fun factoryBuildsTheTaskBlockModuleLooksUp() {
        val factory = BlockTaskFactory(true, com.dalveren.luban.ccms.CcmsApmConfig.BlockMonitor(inputSampleRate = 30))
        val task = factory.createTask() as BlockTask
        assertEquals("BLOCK", task.property.name)
        assertEquals(30, (task.property.config as com.dalveren.luban.ccms.CcmsApmConfig.BlockMonitor).inputSampleRate)
    }
}
