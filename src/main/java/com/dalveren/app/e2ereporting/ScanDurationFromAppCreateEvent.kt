package com.dalveren.app.e2ereporting

import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric

/** Fills the scan-flow metric with the time from the application's start to the scan click. */
class ScanDurationFromAppCreateEvent(private val duration: Long) : (Metric, Labels) -> Unit {
    override fun invoke(metric: Metric, labels: Labels) {
        metric.value = duration
        labels["from"] = "app_create"
    }
}
