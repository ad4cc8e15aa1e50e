package com.dalveren.luban.module.block.business

import android.os.Handler
import android.os.Looper
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.api.block.BlockType
import com.dalveren.luban.common.block.BlockDetector
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.HandlerThreadUtils

/**
 * The block monitor's task: while it runs, the main-thread blocks it finds are reported through
 * BlockModule, which writes each report on [handler]'s thread.
 */
internal class BlockTask(property: TaskProperty) : BaseTask(property) {

    private var detector: BlockDetector? = null

    /**
     * Watches the main thread: a message that keeps it for [BLOCK_THRESHOLD_MS] or more is an input
     * block (input waits behind it), reported with the stack it was caught at.
     */
    override fun run() {
        val main = Looper.getMainLooper().thread
        detector = BlockDetector(BLOCK_THRESHOLD_MS, main, { begin, end, _ ->
            SpearLoader.load(BlockModuleApi::class.java)
                ?.reportBlock(BlockType.INPUT, detector?.busyStack ?: emptyArray(), begin, end)
        }, { main.isAlive })
    }

    companion object {
        /** How long (millis) the main thread must stay in messages to count as blocked. */
        const val BLOCK_THRESHOLD_MS = 1000L

        /** The block monitor's own thread, where reports are built and saved off the main thread. */
        val handler: Handler by lazy { Handler(HandlerThreadUtils.obtains("BlockTask").looper) }
    }
}
