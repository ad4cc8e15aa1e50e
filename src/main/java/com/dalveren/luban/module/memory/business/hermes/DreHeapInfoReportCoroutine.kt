/*
 * Holds one DRE heap map with its task and activity so a coroutine can pass them to
 * HermesMemoryTask.reportHeapInfo.
 */
package com.dalveren.luban.module.memory.business.hermes

import android.app.Activity

internal class DreHeapInfoReportCoroutine(
    private val task: HermesMemoryTask,
    private val memoryMap: Map<String, Long>?,
    private val activity: Activity
) {

    suspend operator fun invoke() {
       HermesMemoryTask.reportHeapInfo(task, memoryMap,activity)
    }
}
