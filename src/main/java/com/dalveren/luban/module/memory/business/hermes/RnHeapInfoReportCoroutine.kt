/*
 * Holds one React Native heap map with its task and activity, and passes them unchanged to
 * HermesMemoryTask.reportHeapInfo.
 */
package com.dalveren.luban.module.memory.business.hermes

import android.app.Activity

internal class RnHeapInfoReportCoroutine(
    private val task: HermesMemoryTask,
    private val memoryMap: Map<String, Long>?,
    private val activity: Activity
) {

    suspend operator fun invoke() {
       HermesMemoryTask.reportHeapInfo(task, memoryMap,activity)
    }
}
