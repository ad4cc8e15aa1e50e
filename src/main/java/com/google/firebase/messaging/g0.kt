package com.google.firebase.messaging

import com.google.gson.JsonObject
import com.dalveren.alpha.alphastart.task.TaskRecordManager
import com.dalveren.app.application.launch.LaunchStatsCache
import com.dalveren.app.application.shopeetask.ShopeeTaskStatusCallback
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * Callable chosen by [kind]. Kind 1 builds the launch report of [ShopeeTaskStatusCallback] from its
 * launch state and the task records: the dimensions (strings) and values (numbers) in the order
 * PerformanceReportBuilder names them, then the further positions LaunchReportConsumer reads
 * (16 strings, 18 values; -1 marks a value not reported). It also sets the trim-memory flag when a
 * trim-memory record was cached during the launch.
 */
class g0(
    val owner: Any,
    val store: JsonObject,
    val record: JsonObject,
    val extraInfo: JsonObject,
    val trimMemoryFlag: Ref.BooleanRef,
    val kind: Int
) : Callable<Pair<List<String>, List<Double>>> {

    override fun call(): Pair<List<String>, List<Double>> =
        when (kind) {
            1 -> buildLaunchReport(owner as ShopeeTaskStatusCallback)
            else -> throw IllegalArgumentException("unknown kind $kind")
        }

    private fun duration(name: String): Double =
        store.getAsJsonObject(name)?.get("dur")?.asDouble ?: -1.0

    private fun yn(flag: Boolean) = if (flag) "y" else "n"

    private fun buildLaunchReport(state: ShopeeTaskStatusCallback): Pair<List<String>, List<Double>> {
        trimMemoryFlag.element = LaunchStatsCache.reportsById.isNotEmpty()
        val useSystemClock = extraInfo.get("useSystemClock")?.asBoolean ?: true
        val dimensions = listOf(
            extraInfo.toString(),
            yn(state.launchWithCache),
            yn(!state.isHomeShown),
            // Records are only made by the tasks of a process start, so this is a cold launch.
            "0",
            if (TaskRecordManager.launchedByDeeplink) "1" else "0",
            state.interactType,
            state.cacheTemplateIncludeDd ?: "",
            state.remoteTemplateIncludeDd ?: "",
            yn(!state.launchEnded),
            state.firstInteractPage,
            state.lastInteractPage,
            state.touchFlag,
            state.refreshFlag,
            state.launchTimeSpan,
            state.imageFailReason ?: "",
            state.firstDrawDoneTime.toString()
        )
        val values = listOf(
            state.localImageTime,
            state.remoteImageTime,
            duration("Launch_Image_Local"),
            duration("Launch_Image_Remote"),
            state.imageRefreshValue,
            state.ddFirstScreen,
            state.ddFirstScreenCache,
            state.templateTime,
            state.timing.tickCount.toDouble(),
            state.interactTimeSpan.toDoubleOrNull() ?: -1.0,
            state.nativeHomeCacheState,
            if (useSystemClock) 1.0 else 0.0,
            state.touchValue,
            state.scrollValue,
            // Image counts of the local and remote templates (cached, uncached): not reported.
            -1.0, -1.0, -1.0, -1.0
        )
        return Pair(dimensions, values)
    }
}
