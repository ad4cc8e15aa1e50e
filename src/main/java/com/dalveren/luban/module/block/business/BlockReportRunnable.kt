package com.dalveren.luban.module.block.business

import com.google.firebase.perf.config.SamplingRandom
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.api.block.BlockType
import com.dalveren.luban.base.filecache.extension.createCacheFile
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import java.util.Locale
import kotlin.concurrent.withLock

/**
 * Saves one main-thread block as a report file of the block module and sends it. A block is kept
 * when a random draw under 100 is below [sampleRate] (percent). The report is the portal JSON that
 * BlockInfo reads: its first item's type names the block ("input", "idle_handler" ...), followed by
 * the blocked stack and the block's start and end (uptime millis).
 */
internal class BlockReportRunnable(
    private val sampleRate: Int,
    private val type: BlockType,
    private val stackTraces: Array<StackTraceElement>,
    private val startTime: Long,
    private val endTime: Long,
) : Runnable {

    override fun run() {
        if (SamplingRandom.nextInt(100) >= sampleRate) {
            LLog.log(TAG, "block of $type not sampled (rate $sampleRate)")
            return
        }
        val module = SpearLoader.load(BlockModuleApi::class.java) as? BlockModule ?: return
        try {
            val json = toJson()
            val file = module.cacheDir().createCacheFile("block", "json")
            module.fileLock().withLock { file.writeText(json) }
            module.reportBlockData(file)
        } catch (t: Throwable) {
            LLog.error(TAG, t, "save block report failed")
        }
    }

    fun toJson(): String {
        val item = JsonObject().apply { addProperty("type", type.name.lowercase(Locale.ROOT)) }
        val stack = JsonArray()
        stackTraces.forEach { stack.add(it.toString()) }
        return JsonObject().apply {
            add("items", JsonArray().apply { add(item) })
            add("stack", stack)
            addProperty("startTime", startTime)
            addProperty("endTime", endTime)
            addProperty("duration", endTime - startTime)
        }.toString()
    }

    private companion object {
        const val TAG = "BLOCK_Task"
    }
}
