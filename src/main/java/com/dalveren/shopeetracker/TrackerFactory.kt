package com.dalveren.shopeetracker

import com.dalveren.shopeetracker.duration.DurationManager
import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.eventhandler.EventStore
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig
import com.dalveren.shopeetracker.rcmd.RCMDHandler
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.DurationTracker
import org.json.JSONArray

/**
 * The tracker's four channels. The user-behaviour and data-point channels hand their events to
 * the app's implementations (com.dalveren.ubt.UbtTrackerImpl, com.dalveren.datapoint.DataPointReporter),
 * found by name when first used; without them the events are kept as plain JSON records.
 */
object TrackerFactory {

    /** Performance events, kept as records of type 1. */
    class Performance internal constructor() {
        fun track(event: Any) {
            keep(EventTypeStrategyManager.TYPE_PERFORMANCE, event)
        }

        fun report(data: Any) {
            keep(EventTypeStrategyManager.TYPE_PERFORMANCE, data)
        }
    }

    /** Realtime events: kept as records of type 2 and sent at once. */
    class Realtime internal constructor() {
        fun track(data: Any) {
            ExecutorsManager.getDataService().execute {
                if (EventStore.add(EventTypeStrategyManager.TYPE_REALTIME, GsonUtils.toJson(data, false))) {
                    ExecutorsManager.getNetworkService().execute { EventStore.flush(EventTypeStrategyManager.TYPE_REALTIME) }
                }
            }
        }
    }

    class Ubt internal constructor() {
        private val delegate: DurationTracker? by lazy { find("com.dalveren.ubt.UbtTrackerImpl") as? DurationTracker }

        fun report(source: EventDataSource) {
            val d = delegate
            if (d != null) d.trackEvent(source) else keep(EventTypeStrategyManager.TYPE_UBT, source)
        }

        fun handleRcmdConfigs(configs: List<RCMDFetchConfig>): JSONArray = RCMDHandler.fetchData(configs)

        fun onPageStart(model: PageStartModel) = DurationManager.trackPageStart(model)

        fun onPageUpdate(model: PageUpdateModel) = DurationManager.trackPageUpdate(model)

        fun onPageEnd(model: PageEndModel) = DurationManager.trackPageEnd(model)

        fun onSectionShow(model: SectionShowModel) = DurationManager.trackSectionShow(model)

        fun onSectionHidden(model: SectionHiddenModel) = DurationManager.trackSectionHidden(model)
    }

    class DataPoint internal constructor() {
        private val reporter: Any? by lazy { find("com.dalveren.datapoint.DataPointReporter") }

        fun track(dataPoint: Any) {
            val r = reporter
            val report = r?.javaClass?.methods?.firstOrNull {
                it.name == "report" && it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(dataPoint)
            }
            if (report != null) report.invoke(r, dataPoint) else keep(EventTypeStrategyManager.TYPE_DATA_POINT, dataPoint)
        }
    }

    private val performance = Performance()
    private val realtime = Realtime()
    private val ubt = Ubt()
    private val dataPoint = DataPoint()

    @JvmStatic
    fun getPerformance(): Performance = performance

    @JvmStatic
    fun getRealtimeTracker(): Realtime = realtime

    @JvmStatic
    fun getUbtTracker(): Ubt = ubt

    @JvmStatic
    fun getDataPoint(): DataPoint = dataPoint

    private fun keep(type: Int, event: Any) {
        ExecutorsManager.getDataService().execute {
            try {
                EventStore.add(type, GsonUtils.toJson(event, false))
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
    }

    private fun find(name: String): Any? = try {
        Class.forName(name).getDeclaredConstructor().newInstance()
    } catch (t: Throwable) {
        Logger.debug(t)
        null
    }
}
