/*
 * Collects metrics from the app and hands them on for export, holding back any that arrive before
 * setup. init stores the config and base info and builds the exporter, processor and recorder
 * chain. It then sets isInit and replays the held metrics. reportMetric holds, drops or records
 * each metric, and reportImmediately starts an export run off the calling thread. The lateinit
 * fields may only be touched once init has run.
 */
package com.ixbevo.cybereye

import androidx.appcompat.c
import androidx.core.view.v0
import com.dalveren.react.sdk.ReactSdkUtils
import com.ixbevo.cybereye.exporter.GatewayExporter
import com.ixbevo.cybereye.exporter.LogExporter
import com.ixbevo.cybereye.network.BaseInfo
import com.ixbevo.cybereye.processor.ExportProcessor
import com.ixbevo.cybereye.record.Metric
import com.ixbevo.cybereye.recorder.Recorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CyberEyeManager {
    /**
     * Volatile, so a thread that reads true also sees the lateinit fields and the config written
     * earlier in init.
     */
    @Volatile
    var isInit = false
        private set
    // Metrics reported before init are buffered here and replayed once init completes
    private val noRecordList: MutableList<Metric> by lazy { c.d() }
    lateinit var exporters: List<LogExporter>
    lateinit var metricRecorder: Recorder
    lateinit var process: ExportProcessor

    @Synchronized
    fun init(config: CybereyeConfig, baseInfo: BaseInfo) {
        if (isInit) {
            return
        }
        ReactSdkUtils.baseInfo = baseInfo
        ReactSdkUtils.config = config
        exporters = listOf<LogExporter>(GatewayExporter())
        process = ExportProcessor(exporters)
        metricRecorder = Recorder(process)
        // Set before the replay, so held metrics are recorded directly instead of going back into
        // the list being drained.
        isInit = true
        synchronized(noRecordList) {
            for (item in noRecordList) {
                reportMetric(item)
            }
            noRecordList.clear()
        }
    }

    /** Before a restart: drops the metrics still waiting for init, so none is replayed twice. */
    @Synchronized
    fun reset() {
        synchronized(noRecordList) {
            noRecordList.clear()
        }
    }

    fun reportImmediately() {
        if (!isInit) {
            v0.g_3?.d("Cybereye-CyberEyeManager", "CybereyeManager have no init, reportImmediately failed!")
            return
        }
        // With nothing queued, no coroutine is started; otherwise the run happens on the IO
        // dispatcher and this call returns at once.
        if (process.records.isEmpty()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            process.run()
        }
    }

    fun reportMetric(metric: Metric) {
        if (!isInit) {
            v0.g_3?.d("Cybereye-CyberEyeManager", "CybereyeManager have no init, reportMetric failed!")
            synchronized(noRecordList) {
                // Checked again under the lock: if init finished in between, the metric falls
                // through and is recorded instead of landing in an already drained list.
                if (!isInit) {
                    noRecordList.add(metric)
                    return
                }
            }
        }
        if (!ReactSdkUtils.config.exportEnable) {
            v0.g_3?.d("Cybereye-CyberEyeManager", "CybereyeManager reportEnable is false, reportMetric failed!")
            return
        }
        val recorder = metricRecorder
        v0.g_3?.d("Cybereye-MetricRecorder", "record: $metric")
        // Durations above the configured limit (in seconds) are re-reported as a bad-case event
        if (metric.name.endsWith("_duration")) {
            val duration = metric.value ?: 0L
            // Example: maxDurationTime 5 gives a limit of 5000, so a value of 6000 is renamed. A
            // null value counts as 0, so it keeps its name for any non-negative limit.
            if (duration > ReactSdkUtils.config.maxDurationTime * 1000) {
                metric.name = "n_base_flow_event_total"
                (metric.labels as MutableMap<String, Any?>)["event"] = "duration_bad_case"
            }
        }
        recorder.processor.add(metric)
    }
}
