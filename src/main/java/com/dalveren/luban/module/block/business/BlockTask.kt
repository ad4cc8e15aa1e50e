package com.dalveren.luban.module.block.business

import android.os.Handler
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.HandlerThreadUtils

/**
 * The block monitor's task: while it runs, the blocks the looper monitors find are reported
 * through BlockModule, which writes each report on [handler]'s thread.
 */
internal class BlockTask(property: TaskProperty) : BaseTask(property) {

    companion object {
        /** The block monitor's own thread, where reports are built and saved off the main thread. */
        val handler: Handler by lazy { Handler(HandlerThreadUtils.obtains("BlockTask").looper) }
    }
}
