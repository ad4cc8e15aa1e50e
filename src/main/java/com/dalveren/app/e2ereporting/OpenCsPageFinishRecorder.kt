/*
 * Callback that fills a metric for the openCsBPage flow after the home page finishes: its value
 * becomes startTime, and its labels take the login method and RN status.
 */
package com.dalveren.app.e2ereporting

import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric

class OpenCsPageFinishRecorder(private val startTime: Long) : Function2<Metric, Labels, Unit> {
    override fun invoke(record: Metric, labels: Labels) {
        record.value = startTime
        labels.put("flow", "openCsBPage")
        labels.put("type", "fromHomePageFinish")
        labels.put("source", QrCodeScanRecorder.getLoginMethod())
        labels.put("status", QrCodeScanRecorder.rnStatus.status)
    }
}
