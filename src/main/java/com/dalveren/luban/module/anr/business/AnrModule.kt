package com.dalveren.luban.module.anr.business

import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File

/**
 * The ANR monitor that AnrModuleFetcher registers by name: its "ANR" task (AnrModuleTask) runs under
 * the ANR toggle with the crash monitor's config, and [dumpAnrTrace] writes every thread's stack.
 */
class AnrModule : AnrModuleApi, Module {

    override fun install() {
        LLog.log(TAG, "AnrModule install")
    }

    override fun taskFactory(): TaskProvider = AnrModuleTask(FeatureToggles.anrOn, CcmsApmConfig.bugsnagMonitor)

    /** Writes the threads' stacks, main thread first, to "<tracePath><suffix>"; null without a path or on failure. */
    override fun dumpAnrTrace(tracePath: String?, suffix: String): String? {
        tracePath ?: return null
        val text = StringBuilder()
        Thread.getAllStackTraces().entries
            .sortedBy { if (it.key.name == "main" || it.key.id == 1L) 0 else 1 }
            .forEach { (thread, stack) ->
                text.append('"').append(thread.name).append("\" tid=").append(thread.id).append(' ').append(thread.state).append('\n')
                stack.forEach { text.append("  at ").append(it).append('\n') }
                text.append('\n')
            }
        return try {
            File(tracePath + suffix).apply { writeText(text.toString()) }.path
        } catch (t: Throwable) {
            LLog.error(TAG, t, "dump anr trace failed")
            null
        }
    }

    private companion object {
        const val TAG = "ANR_Module"
    }
}
